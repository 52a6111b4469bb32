/*
 * Full-screen camera screen that serves as the CameraContract view for a CameraPresenter created
 * in initPresenter. The takePic, turnCamera and useGallery(View) handlers only forward to the
 * presenter, which calls back into capture, startPreview, stopPreview, useGallery, showError and
 * the navigation methods. Captured or picked images end in DisplayActivity, started with extras it
 * reads back under the same keys. Both navigation methods then finish this activity, so going back
 * does not return to it.
 */
package com.cymezo.collect.camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.cymezo.collect.R;
import com.cymezo.collect.base.BaseActivity;
import com.cymezo.collect.camera.contract.CameraContract;
import com.cymezo.collect.display.DisplayActivity;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.bean.UploadResultBean;
import app.util.LogUtil;

public class CameraActivity extends BaseActivity implements CameraContract {


    @BindView(R.id.camera_surface_view)
    CameraView mCameraView;

    /**
     * Created in initPresenter, which BaseActivity calls before initData, so it is already set
     * when any handler or lifecycle callback after onCreate uses it.
     */
    private CameraPresenter presenter;
    /**
     * Built in initData and shown by showLoading; it cannot be cancelled by the user, so only
     * hideLoading removes it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void setupWindow() {
        super.setupWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new CameraPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_legacy;
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.camera_activity_line_to_deal));
        progressDialog.setCancelable(false);
    }

    @Override
    public void showLoading() {

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only when showing, so repeated calls do nothing extra.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void navigateToFailure(MainSpecModel.ResultBean resultBean, String filePath, Result result, boolean flag) {
        Intent intent = new Intent(CameraActivity.this, DisplayActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("result", result);
        intent.putExtra("resultBean", resultBean);
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToPass(MainSpecModel.ResultBean bean, UploadResultBean resultBean, boolean flag) {
        Intent intent = new Intent(CameraActivity.this, DisplayActivity.class);
        // Here the "result" extra carries an UploadResultBean rather than a Result and no filePath
        // is sent; DisplayActivity reads it that way when flag is true.
        intent.putExtra("result", resultBean);
        intent.putExtra("resultBean", bean);
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards with resultCode before requestCode, the argument order handleActivityResult
        // takes.
        presenter.handleActivityResult(resultCode, requestCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground; CameraView starts the
        // preview again from its surfaceCreated callback.
        mCameraView.release();
    }

    @Override
    public void showError(String message) {
        // Restarts the preview before logging, so the camera is live again for another shot after
        // a failed attempt.
        mCameraView.startPreview();
        LogUtil.INSTANCE.logError(message);
    }


    @Override
    public void startPreview() {
        mCameraView.startPreview();
    }

    @Override
    public void capture() {
        showLoading();
        // Shows the dialog until onFinish; each picture goes to the presenter with a second
        // argument of SOURCE_CAMERA.
        mCameraView.takePicture(new PreviewCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                presenter.handlePicture(data, CameraPresenter.SOURCE_CAMERA);
            }
        });
    }

    @Override
    public void stopPreview() {
        mCameraView.stopPreview();
    }

    @Override
    public int getDegree() {
        // Passes on the rotation reported by the CameraController inside CameraView.
        return mCameraView.getDegree();
    }

    public void takePic(View view) {
        presenter.takePicture();
    }


    public void turnCamera(View view) {
        presenter.switchCamera();
    }

    @Override
    public void useGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // resolveActivity returns null when no installed app handles the image pick, and then only
        // a message is logged.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // REQUEST_GALLERY is the request code the presenter receives back through onActivityResult.
            startActivityForResult(intent, CameraPresenter.REQUEST_GALLERY);
        } else {
            LogUtil.INSTANCE.log(getString(R.string.actiity_camera_use_gallery));
        }
    }

    public void useGallery(View view) {
        presenter.useGallery();
    }
}
