/*
 * Connects CameraActivity's mCameraView field to the view with id camera_surface_view when
 * ButterKnife.bind runs, and clears it on unbind.
 */
package com.cymezo.collect.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymezo.collect.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'mCameraView'", CameraView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
  }
}
