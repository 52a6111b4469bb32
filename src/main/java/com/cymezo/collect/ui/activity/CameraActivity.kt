/*
 * Captures or picks a photo for the current collection task, sends it to the view model for
 * cutting, then opens the preview screen with the result. initView reads the task, info and queue
 * flag from the intent extras, builds the GoldenEye camera wrapper and registers observers on the
 * view model's LiveData. The camera opens in onStart only once permissions are held, and it is
 * released in onStop, so it reopens each time the screen comes back to the foreground. Both the
 * shutter and the album pick end in cutPic. Its result drives the jump to PreviewActivity, and a
 * 4044 result from that screen closes this one too.
 */
package com.cymezo.collect.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.TextureView
import android.view.WindowManager
import android.widget.ImageView
import app.glide.GlideApp
import app.util.LogUtil
import app.util.ToastUtil
import app.util.doOnResponse
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.infinum.goldeneye.GoldenEye
import co.infinum.goldeneye.InitCallback
import co.infinum.goldeneye.config.CameraConfig
import co.infinum.goldeneye.config.CameraInfo
import co.infinum.goldeneye.models.Facing
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cymezo.collect.R
import com.cymezo.collect.net.model.CollectionTask
import com.cymezo.collect.net.model.Collections
import com.cymezo.collect.net.model.CutPic
import com.cymezo.collect.preview.PreviewActivity
import com.cymezo.collect.ui.custom.TransBoundsImageView
import com.cymezo.collect.ui.model.CameraViewModel
import com.cymezo.collect.util.FileTool
import com.umeng.analytics.MobclickAgent
import pub.devrel.easypermissions.EasyPermissions

/**
 * 相机 整个流程:{CameraActivity: 打开相机} -> {CameraViewModel: 抠图} -> {PreviewActivity: 预览照片}
 */
class CameraActivity : BaseActivity() {

    /**临时变量，记录本次操作的 CollectionTask*/
    private var task: CollectionTask.TaskInfoBean? = null

    /**临时变量，记录本次操作的 Collections*/
    private var info: Collections.InfoBean? = null

    /**是否来自于队列*/
    private var fromQueue = false

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initView() {
        // Extras are cast with as?, so a missing or mismatched value leaves the field null instead
        // of throwing.
        this.task = intent.getSerializableExtra("task") as? CollectionTask.TaskInfoBean
        this.info = intent.getSerializableExtra("info") as? Collections.InfoBean
        fromQueue = intent.getBooleanExtra("isFromQueue", false)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        // A task is required because every cutPic call passes its task_id.
        if (task == null) {
            ToastUtil.show(getString(R.string.msg_get_task_fail))
            finish()
        }

        // The wrapper is built here but not opened. onStart picks and opens a camera, so goldenEye
        // must be assigned before onStart reads it.
        val builder = GoldenEye.Builder(this@CameraActivity)//初始化摄像头
        builder.setOnFocusChangedCallback { point -> LogUtil.debug("x=" + point.x + ",y=" + point.y) }//对焦点监听
        builder.setOnZoomChangedCallback { zoom -> LogUtil.debug("zoom=$zoom") }//缩放监听
        goldenEye = builder.build()

        findViewById<ImageView>(R.id.ivTakePhoto).setOnClickListener {
            MobclickAgent.onEvent(this@CameraActivity, "take_photo")
            takePhoto()
        }
        findViewById<ImageView>(R.id.ivReversal).setOnClickListener {
            MobclickAgent.onEvent(this@CameraActivity, "switch_camera")
            switchCamera()
        }
        findViewById<ImageView>(R.id.ivTopPhoto).setOnClickListener {
            MobclickAgent.onEvent(this@CameraActivity, "take_photo_album")
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            // The picked image comes back in onActivityResult under this request code.
            startActivityForResult(intent, 4042)// 相册选图请求码
        }
        val widthPx = task?.spec_info?.width_px
        val heightPx = task?.spec_info?.height_px
        // The overlay is sized from the task's pixel spec only when both width and height are
        // present; otherwise set is not called.
        if (widthPx != null && heightPx != null) findViewById<TransBoundsImageView>(R.id.cover).set(widthPx, heightPx)

        findViewById<ImageView>(R.id.ivGuide).setOnClickListener { startActivity(Intent(this@CameraActivity, GuideActivity::class.java)) }

        // Each cut result closes the processing dialog. On success the preview opens with the cut
        // picture and the same task, info and queue flag; on failure the error text is shown in a
        // single-button message.
        viewModel.cutResult.observe(this, Observer<CutPic> { pic ->
            dismissProgressDialog()
            pic.doOnResponse({
                // Refreshing after a successful cut updates the album thumbnail observed through
                // viewModel.imagePath.
                viewModel.queryFirstPhotoOfAlbum(this)
                dismissProgressDialog()
                // 跳转到预览界面
                val intent = Intent(this@CameraActivity, PreviewActivity::class.java)
                        .putExtra("pic", pic)
                        .putExtra("task", task)
                        .putExtra("info", info)
                        .putExtra("isFromQueue", fromQueue)
                startActivityForResult(intent, 4043)//跳转到预览界面
            }, {
                showMessage(null, it, true)
            })
        })

        viewModel.imagePath.observe(this, Observer<String> {
            // Null or blank paths are skipped so the album button keeps its current image.
            if (!it.isNullOrBlank()) {
                try {
                    GlideApp.with(this).load(it).into(findViewById<ImageView>(R.id.ivTopPhoto))
                } catch (e: Exception) {
                    LogUtil.error(e.toString())
                }
            }
        })

        // An upload error closes the loading popup and shows the message.
        viewModel.errorMessage.observe(this, Observer<String?> {
            dismissProgressDialog()
            // A null message falls back to the generic network-exception string.
            showMessage(msg = it ?: getString(R.string.msg_net_work_exception), isSingleButton = true)
        })
    }

    /** 接管相机生命周期*/
    override fun onStart() {
        super.onStart()
        // The screen is kept awake only while the activity is visible; onStop clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //打开相机
        val cameras = goldenEye.availableCameras
        // Only the first back-facing camera is opened at start, even if the last session had
        // switched to another camera.
        val camera = cameras.firstOrNull { it.facing == Facing.BACK }
        if (camera == null) {
            ToastUtil.show(getString(R.string.msg_open_camera_fail))
            finish()
        } else openCamera(camera)
    }

    /** 接管相机生命周期*/
    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // This release pairs with the open in onStart, so leaving for the album or the preview
        // frees the camera and returning reopens it.
        goldenEye.release()
    }

    /**
     * The view model is created on first access, which is the observer setup in initView, and is
     * scoped to this activity.
     */
    private val viewModel: CameraViewModel by lazy { ViewModelProvider(this).get(CameraViewModel::class.java) }

    /** 有权限时打开相机，否则申请权限 */
    private fun openCamera(cameraInfo: CameraInfo) {
        // The spread passes every entry of permissions. If any one is missing, the camera is not
        // opened and requestAppPermissions runs instead.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            val textureView = findViewById<TextureView>(R.id.textureView)
            goldenEye.open(textureView, cameraInfo, cameraCallback)
            // The thumbnail query runs alongside the open so that ivTopPhoto is refreshed through
            // the imagePath observer.
            viewModel.queryFirstPhotoOfAlbum(this)
        } else requestAppPermissions()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The callback may report only some of the permissions, so the full set is checked again.
        // Only when all are held is the back camera looked up and opened, as in onStart.
        if (!EasyPermissions.hasPermissions(this, *permissions)) requestAppPermissions()
        else {
            viewModel.queryFirstPhotoOfAlbum(this)
            val cameras = goldenEye.availableCameras
            val camera = cameras.firstOrNull { it.facing == Facing.BACK }
            if (camera == null) {
                ToastUtil.show(getString(R.string.msg_open_camera_fail))
                finish()
            } else openCamera(camera)
        }
    }

    private val cameraCallback = object : InitCallback() {
        // Front and back cameras get the same zoom value once ready; a camera with any other
        // facing keeps its configured zoom.
        override fun onReady(config: CameraConfig) {
            run {
                if (config.facing == Facing.FRONT) {
                    config.zoom = 101
                }
            }
            run {
                if (config.facing == Facing.BACK) {
                    config.zoom = 101
                }
            }
        }

        override fun onError(t: Throwable) {
            t.printStackTrace()
            // Open failures are only logged and toasted, and the screen stays open.
            ToastUtil.show(getString(R.string.msg_open_camera_fail))
        }
    }

    private lateinit var goldenEye: GoldenEye

    private fun switchCamera() {
        LogUtil.debug("切换相机")
        try {
            val cameras = goldenEye.availableCameras
            val currentCamera = goldenEye.config
            // indexOfFirst returns -1 when no camera matches the current config, so the next index
            // becomes 0. With two cameras and the current one at 1, (1 + 1) % 2 = 0 wraps back to
            // the first. An empty list makes % throw, which lands in the catch.
            var index = cameras.indexOfFirst { currentCamera?.id == it.id }
            index = (1 + index) % cameras.size
            openCamera(cameras[index])
        } catch (e: Exception) {
            LogUtil.error(e.toString())
            ToastUtil.show(getString(R.string.msg_switch_camera_fail))
        }
    }

    private fun takePhoto() {
        LogUtil.debug("拍照")
        showProgressDialog(getString(R.string.msg_photo_processing))
        // On success the dialog stays up until the cutResult observer dismisses it; only the error
        // path dismisses it here.
        goldenEye.takePicture({
            // The captured photo is cut with last argument 1, while the album path passes a file
            // with 0.
            viewModel.cutPic(this, it, task!!.task_id, 1)
        }, {
            LogUtil.error(it.message)
            dismissProgressDialog()
            ToastUtil.show(getString(R.string.legacy_camera_no_picture))
        })
    }

    /**
     * 相册选图返回后抠图；预览界面返回 4044 时关闭本界面
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4042 && resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data
            if (imageUri != null) {
                showProgressDialog(getString(R.string.msg_photo_processing))
                // A URI that cannot be turned into a file ends the flow here with an error instead
                // of a cut.
                val file = FileTool.uriToFile(this, imageUri)
                if (file == null) {
                    dismissProgressDialog()
                    ToastUtil.showError(getString(R.string.msg_uri_exception))
                } else {
                    viewModel.cutPic(file, task!!.task_id, 0)
                }
            }
        }
        // When the preview returns 4044, this screen closes as well, so the user goes back past
        // the camera.
        if (requestCode == 4043 && resultCode == 4044) finish()
        super.onActivityResult(requestCode, resultCode, data)
    }
}
