package com.cymezo.collect.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

import app.util.LogUtil;

/**
 * Drives one android.hardware.Camera for CameraView: opens it on the first preview, captures a
 * JPEG on takePicture, switches between the back and the front camera, and releases it.
 */
public class CameraController {

    private final Context context;
    private Camera camera;
    /**
     * Starts on the back camera; switchCamera flips this before reopening.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraId;

    public CameraController(Context context) {
        this.context = context;
    }

    /**
     * Picks the first camera with the wanted facing, else id 0; returns false with camera still
     * null when opening throws.
     */
    private boolean open() {
        // An open camera is reused, whatever its facing.
        if (camera != null) return true;
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            // Camera.open throws RuntimeException when the camera is in use or unavailable.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            LogUtil.INSTANCE.logError("camera open failed: " + e.getMessage());
        }
        return camera != null;
    }

    public void startPreview(SurfaceHolder holder) {
        if (!open()) return;
        try {
            camera.setPreviewDisplay(holder);
            // Orientation is set before startPreview, so the first frames are already turned.
            camera.setDisplayOrientation(displayOrientation());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.INSTANCE.logError("camera preview failed: " + e.getMessage());
        }
    }

    public void stopPreview(SurfaceHolder holder) {
        // Only stops frames; the camera stays open until release().
        if (camera != null) camera.stopPreview();
    }

    /**
     * Safe to call again after the camera is released.
     */
    public void release() {
        if (camera == null) return;
        // camera is nulled after release, so the next open() looks the device up again.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Takes a picture at once and hands it to the callback.
     */
    public void takePicture(final PreviewCallback callback) {
        // The caller still gets onFinish when the camera cannot open, but no picture.
        if (!open()) {
            callback.onFinish();
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // onFinish comes before the picture, so the caller can end its capture state
                // before handling the data.
                callback.onFinish();
                callback.onPictureTaken(data, camera);
            }
        });
    }

    /**
     * Turns to the other camera and starts its preview on the holder.
     */
    public void switchCamera(SurfaceHolder holder) {
        // facing flips first, so the reopen in startPreview picks the other side.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Releasing clears camera, so open() finds the new facing instead of reusing the old
        // device.
        release();
        startPreview(holder);
    }

    /**
     * How far the camera's picture must turn clockwise to stand upright on the screen.
     */
    public int getDegree() {
        Camera.CameraInfo info = cameraInfo();
        if (info == null) return 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: sensor and screen turns add, e.g. orientation 270 with the screen at
            // 90 gives 0.
            return (info.orientation + screenDegrees()) % 360;
        }
        // Back camera: the screen turn is subtracted, e.g. orientation 90 with the screen at 270
        // gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - screenDegrees() + 360) % 360;
    }

    /**
     * The preview's turn; the front camera's preview is mirrored, so it turns the other way.
     */
    private int displayOrientation() {
        Camera.CameraInfo info = cameraInfo();
        if (info == null) return 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Mirrored preview turns the other way, e.g. a degree of 90 becomes 270.
            return (360 - getDegree()) % 360;
        }
        return getDegree();
    }

    private Camera.CameraInfo cameraInfo() {
        // With no cameras, cameraId 0 is out of range; callers then use 0 degrees.
        if (cameraId >= Camera.getNumberOfCameras()) return null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    private int screenDegrees() {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    public void autoFocus() {
        if (camera == null) return;
        try {
            // Focus runs with no callback; a RuntimeException from the camera is only logged.
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            LogUtil.INSTANCE.logError("autofocus failed: " + e.getMessage());
        }
    }
}
