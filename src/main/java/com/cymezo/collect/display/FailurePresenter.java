package com.cymezo.collect.display;

import android.app.Activity;
import android.content.Intent;

import com.cymezo.collect.camera.CameraActivity;
import com.cymezo.collect.model.MainSpecModel;

/**
 * The failed check's one action: take the photo again for the same spec (the hosting screen's
 * "resultBean" extra).
 */
public class FailurePresenter {

    private Activity activity;

    public FailurePresenter() {
    }

    public void attachView(Activity activity) {
        this.activity = activity;
    }

    public void handleButtonClick() {
        // attachView must run first; the spec comes back under "spec", the extra CameraPresenter
        // reads.
        MainSpecModel.ResultBean spec = activity.getIntent().getParcelableExtra("resultBean");
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("spec", spec);
        activity.startActivity(intent);
        // Finishing keeps the failure screen out of the back stack behind the new capture.
        activity.finish();
    }
}
