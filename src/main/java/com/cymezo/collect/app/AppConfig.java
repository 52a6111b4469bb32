package com.cymezo.collect.app;

import android.os.Environment;

import java.io.File;

/**
 * Settings of the older screens.
 */
public class AppConfig {

    /**
     * Where captured and picked photos are written before they are checked and uploaded.
     */
    public static String OUTPUT_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "采集宝" + File.separator + "photos";
}
