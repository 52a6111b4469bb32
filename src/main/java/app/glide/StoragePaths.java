/*
 * Holds fixed folder paths under the device's external storage root. A singleton instance's getter
 * returns the static originalDir, and a second folder path is built once at class load.
 */
package app.glide;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

    public static final StoragePaths instance = new StoragePaths();

    public static final File externalDir = Environment.getExternalStorageDirectory();

    public final File getOriginalDir() {
        return originalDir;
    }

    /**
     * The folder is only named here; nothing in this class creates it on disk.
     */
    public static final File originalDir = new File(externalDir, "采集宝-原图");

    static {
        // The result is not kept.
        new File(externalDir, "采集宝-已保存");
    }
}
