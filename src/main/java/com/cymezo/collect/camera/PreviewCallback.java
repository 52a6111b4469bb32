package com.cymezo.collect.camera;

import android.hardware.Camera;

/**
 * Told onFinish once a capture is over (also when the camera cannot open), then handed the capture's JPEG.
 */
public interface PreviewCallback extends Camera.PictureCallback {
    /**
     * Called before onPictureTaken, and alone when the camera could not open.
     */
    void onFinish();
}
