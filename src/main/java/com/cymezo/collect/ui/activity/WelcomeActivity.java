/*
 * Starts the agreement download service, then sends the user to a screen picked from saved state
 * or from the link that opened the app. On Android O and later the service is started as a
 * foreground service, and before O as a plain service. A failure to start it is reported to
 * analytics and does not stop routing. A saved "Identity" preference of 26405 opens
 * ManagerActivity and 26406 opens WorkerActivity. With no saved identity, the launch intent's data
 * decides between registration and login. Each route that starts a screen also finishes this one.
 * onPause and onResume pass lifecycle events to the analytics SDK.
 */
package com.cymezo.collect.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cymezo.collect.main.ManagerActivity;
import com.cymezo.collect.main.WorkerActivity;
import com.cymezo.collect.register.RegisterActivity;
import com.cymezo.collect.service.AgreementDownloadService;
import com.umeng.analytics.MobclickAgent;

import app.util.LogUtil;
import app.util.PrefUtil;

/**
 * 启动协议下载服务，并跳转到对应界面
 */
public final class WelcomeActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent serviceIntent = new Intent(this, AgreementDownloadService.class);
        // Any exception from starting the service is caught here, so routeByIdentity below still
        // runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);

            } else {
                startService(serviceIntent);
            }
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
        }
        routeByIdentity();
    }

    /**
     * 根据保存的身份进行跳转。如果身份未保存的话，根据第一次进入的链接请求信息进行跳转
     */
    public final void routeByIdentity() {
        if (PrefUtil.INSTANCE.contains("Identity")) {
            int identity = PrefUtil.INSTANCE.getInt("Identity");
            // A saved value other than 26405 or 26406 matches no case, so no screen is started and
            // this activity is not finished.
            switch (identity) {
                case 26405:
                    startActivity(new Intent(this, ManagerActivity.class));
                    finish();
                    break;
                case 26406:
                    startActivity(new Intent(this, WorkerActivity.class));
                    finish();
                    break;
            }
        } else {
            // The saved identity takes priority, so once one is stored the launch link is never
            // read again.
            routeFromIntent();
        }
    }

    /**
     * 根据第一进入这个应用的intent请求跳转到相应的活动
     */
    public final void routeFromIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // Only a link carrying administrator_id leads to registration, with identity 26406,
            // the same value routeByIdentity sends to WorkerActivity; another link leads to login.
            String id = data.getQueryParameter("administrator_id");
            if (id == null) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            }
            LogUtil.INSTANCE.debug("---------id=" + id + "----------");
            startActivity(new Intent(this, RegisterActivity.class)
                    .putExtra("Identity", 26406)
                    .putExtra("administrator_id", id));
            finish();
        } else {
            // With no link data at all, the user gets the same login screen as a link without
            // administrator_id.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls pair up with the activity lifecycle, so each
        // one must stay next to its super call.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
