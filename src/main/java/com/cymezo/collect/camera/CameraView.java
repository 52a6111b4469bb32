/*
 * SurfaceView that owns a CameraController and passes its own SurfaceHolder into each preview
 * call, so callers never handle the holder. The surface callbacks tie the camera to the surface's
 * life: creation starts the preview and destruction releases the camera. A touch down asks the
 * controller to autofocus.
 */
package com.cymezo.collect.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.LogUtil;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private CameraController controller;

    public CameraView(Context context) {
        // Passes null attributes so both constructors share one setup path.
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new CameraController(context);
        holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
    }

    public void startPreview(){
        controller.startPreview(holder);
    }
    public void takePicture(PreviewCallback callback){
        controller.takePicture(callback);
    }

    public void release() {
        controller.release();
    }

    public void stopPreview() {
        controller.stopPreview(holder);
    }

    public int getDegree() {
        return controller.getDegree();
    }

    public void switchCamera() {
        controller.switchCamera(holder);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the first touch of a gesture triggers focus, so dragging a finger does not refocus
        // on each move.
        if (action == MotionEvent.ACTION_DOWN) {
            controller.autoFocus();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.INSTANCE.log("surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.INSTANCE.log("surfaceCreated");
        controller.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.INSTANCE.log("surfaceDestroyed");
        // CameraActivity.onPause also calls release, so the controller can be released twice when
        // the screen is left.
        controller.release();

    }
}
