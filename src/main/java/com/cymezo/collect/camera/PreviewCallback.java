package com.cymezo.collect.camera;

import android.hardware.Camera;

/**
 * Receives the JPEG of a capture, then onFinish once the capture is over.
 */
public interface PreviewCallback extends Camera.PictureCallback {
    void onFinish();
}
