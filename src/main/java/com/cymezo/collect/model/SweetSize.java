/*
 * Pairs an android.hardware.Camera.Size with a double ratio; the constructor sets both, which are
 * then only read.
 */
package com.cymezo.collect.model;

import android.hardware.Camera;

public class SweetSize {
    double ratio;
    Camera.Size size;

    public SweetSize(double ratio, Camera.Size size) {
        this.ratio = ratio;
        this.size = size;
    }

    public double getRatio() {
        return ratio;
    }

    public Camera.Size getSize() {
        return size;
    }
}
