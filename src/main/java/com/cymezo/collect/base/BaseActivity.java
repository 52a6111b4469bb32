/*
 * Base for the app's activities that fixes the startup order in onCreate: window setup, layout
 * inflation, ButterKnife binding, presenter creation, optional toolbar setup, then initData.
 * Subclasses supply the layout id and data setup, and may override setupWindow and initPresenter,
 * which do nothing here. Each of onCreate, onStart, onResume, onPause, onStop and onDestroy logs
 * the concrete class's simple name with a suffix, such as CameraActivity_onResume, and the
 * ButterKnife binding is released in onDestroy.
 */
package com.cymezo.collect.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cymezo.collect.R;
import app.util.LogUtil;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initData();


    /**
     * Holds the binding returned in onCreate so onDestroy can clear the bound view fields.
     */
    Unbinder unbinder;

    protected void setupWindow() {
    }

    protected void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onCreate");
        // Runs before setContentView because window features such as FEATURE_NO_TITLE must be
        // requested before any content is added.
        setupWindow();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        initPresenter();

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onDestroy");
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the activity;
        // the item is still passed on to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.INSTANCE.log(this.getClass().getSimpleName() + "_onStop");
    }
}
