/*
 * Checks FileTool.getChannel, which reads the channel from the APK at the application's sourceDir.
 * A META-INF entry named channel-<name> gives <name>, and with no such entry the result is
 * "default"; a channel that is found is also stored under the channel pref. The apk helper writes
 * a small zip with the given entry names into a temporary folder and returns its path, which the
 * test sets as sourceDir.
 */
package com.cymezo.collect.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class FileToolTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getChannelReadsMetaInfEntryElseDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtil.INSTANCE.clear(); // APP.onCreate has already cached the channel of the test APK
        app.getApplicationInfo().sourceDir = apk("with.apk", "META-INF/MANIFEST.MF", "META-INF/channel-huawei");
        assertEquals("huawei", FileTool.INSTANCE.getChannel(app));
        assertEquals("huawei", PrefUtil.INSTANCE.getString("channel"));

        // Cleared again so the second call reads the new zip instead of the channel the first call
        // stored.
        PrefUtil.INSTANCE.clear();
        app.getApplicationInfo().sourceDir = apk("without.apk", "META-INF/MANIFEST.MF", "classes.dex");
        assertEquals("default", FileTool.INSTANCE.getChannel(app));
    }

    private String apk(String name, String... entries) throws Exception {
        File f = tmp.newFile(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                zip.putNextEntry(new ZipEntry(e));
                // Each entry is written with a single byte; the two calls differ only in their
                // entry names.
                zip.write(1);
                zip.closeEntry();
            }
        }
        return f.getPath();
    }
}
