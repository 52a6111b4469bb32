/*
 * Full-screen result screen that shows one of two fragments, chosen by the boolean "flag" extra
 * from CameraActivity: DisplayPassFragment when true, DisplayFailureFragment otherwise. It reads
 * the extras under the keys CameraActivity writes and hands them to that fragment's newInstance.
 * Before that it creates the AppConfig.OUTPUT_DIR directory if it is missing.
 */
package com.cymezo.collect.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.cymezo.collect.R;
import com.cymezo.collect.app.AppConfig;
import com.cymezo.collect.base.BaseActivity;
import com.cymezo.collect.model.MainSpecModel;
import com.cymezo.collect.model.Result;
import com.cymezo.collect.model.bean.UploadResultBean;

import java.io.File;

public class DisplayActivity extends BaseActivity {

    @Override
    protected void setupWindow() {
        super.setupWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display;
    }

    @Override
    protected void initData() {
        createOutputDir();
        // A missing flag defaults to false, which picks the failure branch.
        boolean flag = getIntent().getBooleanExtra("flag", false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        if (flag) {
            // The cast holds because CameraActivity.navigateToPass stores an UploadResultBean
            // under "result" for this branch.
            UploadResultBean uploadResult = (UploadResultBean) getIntent().getSerializableExtra("result");
            MainSpecModel.ResultBean spec = getIntent().getParcelableExtra("resultBean");
            fragment = DisplayPassFragment.newInstance(spec, uploadResult);
        } else {
            // In this branch "result" holds a Result from navigateToFailure; a missing extra
            // yields null, which DisplayFailureFragment checks in onStart.
            Result result = (Result) getIntent().getSerializableExtra("result");

            String filePath = getIntent().getStringExtra("filePath");
            MainSpecModel.ResultBean spec = getIntent().getParcelableExtra("resultBean");

            fragment = DisplayFailureFragment.newInstance(spec, filePath, result);
        }

        // The fragment is added into R.id.contentFrame and the transaction is committed, unless a
        // recreated activity already holds the restored one there.
        if (fragmentManager.findFragmentById(R.id.contentFrame) != null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.contentFrame, fragment);
        transaction.commit();
    }

    private void createOutputDir() {
        File outputDir = new File(AppConfig.OUTPUT_DIR);
        // mkdirs also creates missing parent directories; its boolean result is ignored.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
    }
}
