package com.tencent.bugly.crashreport;

import android.content.Context;

import app.util.LogUtil;

/**
 * Plain stand-in for Bugly's crash reporting (a reporting service that is not rebuilt here; the
 * served SDK posts to its own hosts on start). It only logs what the app hands it.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        LogUtil.INSTANCE.d("CrashReport", "crash reporting stand-in started for " + appId);
    }

    public static void setAppChannel(Context context, String channel) {
        LogUtil.INSTANCE.d("CrashReport", "channel " + channel);
    }
}
