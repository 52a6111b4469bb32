/*
 * Photo list screen whose PhotoListPresenter is created in initPresenter and given the rv_photo
 * list in initData. The presenter-facing methods show or hide a shared progress dialog, change its
 * message and redraw the list. The dialog is created in initData and these methods use it without
 * a null check, so they must not run before initData. Views are cached by id through
 * findViewCached, created lazily on first use.
 */
package com.cymezo.collect.main;

import android.app.ProgressDialog;
import android.view.Window;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cymezo.collect.R;
import com.cymezo.collect.base.BaseActivity;

import java.util.HashMap;

public final class PhotoListActivity extends BaseActivity {

    private PhotoListPresenter photoListPresenter;
    private ProgressDialog progressDialog;

    /**
     * Skips show when the dialog is already on screen, so repeated calls do not show it twice.
     */
    private final void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private HashMap viewCache;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        photoListPresenter = new PhotoListPresenter(this);
    }

    /**
     * The message is changed before the show check, so a dialog already on screen just updates its
     * text.
     */
    public void showLoadingMessage(String text) {
        progressDialog.setMessage(text);
        showProgressDialog();
    }

    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A null lookup result is stored as null and retried on the next call.
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        // Window.FEATURE_NO_TITLE: the dialog has no title bar.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("加载中...");

        // The presenter is bound after the dialog exists, since bindRecyclerView starts loading.
        photoListPresenter.bindRecyclerView((RecyclerView) findViewCached(R.id.rv_photo));
    }

    public void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        // Dismiss is skipped while the activity is finishing or destroyed, since dismissing a
        // dialog whose window is going away can fail.
        if (progressDialog.isShowing() && (!this.isDestroyed() && !this.isFinishing())) {
            progressDialog.dismiss();
        }
    }

    public void refreshList() {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rv_photo);
        // Rebinds every visible row; the list must already have an adapter, as getAdapter is used
        // without a check.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
