/*
 * CameraPresenter drives the capture screen through these calls. It reads the camera turn from
 * getDegree when saving a camera picture, and it passes flag false to the failure screen and true
 * to the pass screen.
 */
package com.cymezo.collect.camera.contract;

import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.bean.UploadResultBean;

/**
 * The capture screen as its presenter sees it.
 */
public interface CameraContract {

    void showLoading();

    void hideLoading();

    void navigateToFailure(MainSpecModel.ResultBean resultBean, String filePath, Result result, boolean flag);

    void navigateToPass(MainSpecModel.ResultBean bean, UploadResultBean resultBean, boolean flag);

    void showError(String message);

    void startPreview();

    void capture();

    void stopPreview();

    int getDegree();

    void useGallery();
}
