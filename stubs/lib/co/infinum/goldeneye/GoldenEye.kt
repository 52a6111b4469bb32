/*
 * Stand-in for the camera library GoldenEye 1.1.x (co.infinum.goldeneye), which is not served here.
 * Only the members the app calls, under the library's names. It is a device, not a camera: it offers
 * a back and a front camera, "opens" one on the given TextureView, and a picture is a plain frame
 * (a Bitmap of the device's picture size) handed back on the main thread, so the code around it runs.
 */
package co.infinum.goldeneye

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import co.infinum.goldeneye.config.CameraConfig
import co.infinum.goldeneye.config.CameraInfo
import co.infinum.goldeneye.models.Facing

interface GoldenEye {

    /** The cameras of the device. */
    val availableCameras: List<CameraInfo>

    /** The configuration of the open camera, null while none is open. */
    val config: CameraConfig?

    fun open(textureView: TextureView, cameraInfo: CameraInfo, callback: InitCallback)

    fun takePicture(onPictureTaken: (Bitmap) -> Unit, onError: (Throwable) -> Unit = {})

    fun release()

    class Builder(private val activity: Activity) {
        private var onFocusChanged: (Point) -> Unit = {}
        private var onZoomChanged: (Int) -> Unit = {}

        fun setOnFocusChangedCallback(callback: (Point) -> Unit) = apply { onFocusChanged = callback }

        fun setOnZoomChangedCallback(callback: (Int) -> Unit) = apply { onZoomChanged = callback }

        // The focus callback is dropped, so it never fires here.
        fun build(): GoldenEye = DeviceCamera(activity, onZoomChanged)
    }
}

/** The frame source behind [GoldenEye]: picture size 960 x 1280, a grey frame. */
private class DeviceCamera(
    private val activity: Activity,
    private val onZoomChanged: (Int) -> Unit
) : GoldenEye {
    private val main = Handler(Looper.getMainLooper())

    override val availableCameras: List<CameraInfo> =
        listOf(Camera("0", Facing.BACK), Camera("1", Facing.FRONT))

    override var config: CameraConfig? = null
        private set

    override fun open(textureView: TextureView, cameraInfo: CameraInfo, callback: InitCallback) {
        val camera = availableCameras.firstOrNull { it.id == cameraInfo.id }
        if (camera == null || activity.isFinishing) {
            callback.onError(IllegalArgumentException("No camera with id ${cameraInfo.id}"))
            return
        }
        config = camera as Camera
        callback.onReady(camera)
    }

    override fun takePicture(onPictureTaken: (Bitmap) -> Unit, onError: (Throwable) -> Unit) {
        if (config == null) {
            main.post { onError(IllegalStateException("Camera is not open")) }
            return
        }
        // Always the same grey 960 x 1280 frame, not a captured image as in GoldenEye.
        val frame = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.rgb(128, 128, 128))
        main.post { onPictureTaken(frame) }
    }

    override fun release() {
        config = null
    }

    private inner class Camera(override val id: String, override val facing: Facing) : CameraConfig {
        override var zoom: Int = 100
            set(value) {
                field = value
                onZoomChanged(value)
            }
    }
}
