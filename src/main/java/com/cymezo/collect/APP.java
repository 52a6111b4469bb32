/*
 * Application entry point that publishes itself and a WeChat API handle through static fields,
 * then wires Bugly crash reporting and Umeng analytics to the install channel. The Companion
 * getters throw until onCreate has set those fields.
 */
package com.cymezo.collect;

import android.app.Application;

import com.cymezo.collect.util.FileTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import app.util.LogUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class APP extends Application {

    public static final Companion Companion = new Companion(null);
    public static IWXAPI iwxapi;
    public static APP instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK setup, so Companion.getInstance works from this point on.
        instance = this;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Throws when createWXAPI returns null, so the code below runs with a real handle.
        Intrinsics.checkExpressionValueIsNotNull(iwxapi, "WXAPIFactory.createWXAPI\u2026 Contract.WXAPPID, false)");
        APP.iwxapi = iwxapi;
        if (iwxapi != null) {
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            // The same channel string tags both Bugly crash reports and Umeng statistics.
            String channel = FileTool.INSTANCE.getChannel(this);
            LogUtil.INSTANCE.info("APP渠道：" + channel);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setAppChannel(this, channel);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("iwxapi");
        throw null;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has stored the
         * instance.
         */
        public final APP getInstance() {
            APP app = APP.instance;
            if (app != null) {
                return app;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }

        public final IWXAPI getIwxapi() {
            IWXAPI api = APP.iwxapi;
            if (api != null) {
                return api;
            }
            Intrinsics.throwUninitializedPropertyAccessException("iwxapi");
            throw null;
        }

        /**
         * Kotlin's synthetic constructor; the marker is ignored and the no-argument constructor
         * runs.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
