package com.cymezo.collect.app;

import com.cymezo.collect.APP;

import java.io.File;

/**
 * Settings of the older screens.
 */
public class AppConfig {

    /**
     * Where captured and picked photos are written before they are checked and uploaded: the
     * app's own external files folder (no storage permission needed), else its internal one.
     */
    public static String OUTPUT_DIR = new File(base(), "photos").getPath();

    /**
     * Runs once when the class loads, so APP.instance must already be set; getExternalFilesDir
     * gives null when shared storage is unavailable.
     */
    private static File base() {
        File dir = APP.instance.getExternalFilesDir(null);
        return dir != null ? dir : APP.instance.getFilesDir();
    }
}
