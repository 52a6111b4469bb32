/*
 * Reads and writes string values in two ways: a named file through e_2, and a JSON object found as
 * text under a property name through g.a.c.a.a.c.b.a. Values written pass through
 * g.a.c.a.a.a.a.c.a, and values read pass through c.b, both with the value from c.a(). The
 * property writer builds an updated object, then clears the system property and any copy on
 * external storage. Every method swallows failures, and the readers answer null for a rejected
 * argument, a stored value that b.a rejects, or an exception. The two property-name methods lock
 * on a.class, so a read cannot interleave with a write.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import g.a.c.a.a.c.e_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {

    public static String a(Context context, String fileName, String key) {
        String result = null;
        // A null context, or a file name or key rejected by g.a.c.a.a.a.b.a, falls through these
        // empty branches and leaves result null.
        if(context == null) {
        } else if(g.a.c.a.a.a.b.a(fileName)) {
        } else if(g.a.c.a.a.a.b.a(key)) {
        }
        else {
            try {
                String stored = e_2.a(context, fileName, key, "");

                if(g.a.c.a.a.a.b.a(stored)) {
                    return null;
                }

                result = g.a.c.a.a.a.a.c.b(g.a.c.a.a.a.a.c.a(), stored);
            }
            catch(Throwable ignored) {
            }
        }

        return result;
    }

    public static String a(String propertyName, String key) {
        synchronized (a.class) {
            if(g.a.c.a.a.a.b.a(propertyName)) {
            } else if(g.a.c.a.a.a.b.a(key)) {
            }
            else {
                try {
                    String stored = g.a.c.a.a.c.b.a(propertyName);
                    if(g.a.c.a.a.a.b.a(stored)) {
                        return null;
                    }

                    // getString throws when the key is absent; the catch below turns that into
                    // null.
                    String value = new JSONObject(stored).getString(key);
                    if(g.a.c.a.a.a.b.a(value)) {
                        return null;
                    }

                    return g.a.c.a.a.a.a.c.b(g.a.c.a.a.a.a.c.a(), value);
                }
                catch(Throwable ignored) {
                    return null;
                }
            }
            return null;
        }
    }

    public static void a(Context context, String fileName, String key, String value) {
        if(g.a.c.a.a.a.b.a(fileName)) {
        } else if(g.a.c.a.a.a.b.a(key)) {
        } else {
            if(context == null) {
                return;
            }

            try {
                String encrypted = g.a.c.a.a.a.a.c.a(g.a.c.a.a.a.a.c.a(), value);
                // A one-entry map carries the transformed value, so e_2.a receives only this key.
                Map<String, String> values = new HashMap<String, String>();
                values.put(key, encrypted);
                e_2.a(context, fileName, values);
            }
            catch(Throwable ignored) {
            }
        }
    }

    public static void a(String propertyName, String key, String value) {
        synchronized (a.class) {
            if(g.a.c.a.a.a.b.a(propertyName)) {
            }
            else if(g.a.c.a.a.a.b.a(key)) {
            }
            else {
                try {
                    String stored = g.a.c.a.a.c.b.a(propertyName);
                    JSONObject object = new JSONObject();
                    if(g.a.c.a.a.a.b.b(stored)) {
                        try {
                            object = new JSONObject(stored);
                        }
                        catch(Exception parseError) {
                            // A stored string that is not valid JSON is dropped for an empty
                            // object, so the new key is still added.
                            object = new JSONObject();
                        }
                    }

                    object.put(key, g.a.c.a.a.a.a.c.a(g.a.c.a.a.a.a.c.a(), value));
                    object.toString();

                    try {
                        // Clears the JVM system property of this name; any failure is ignored and
                        // the external-storage step still runs.
                        System.clearProperty(propertyName);
                    }
                    catch(Throwable ignored) {
                    }

                    // The updated JSON is not stored; only an existing copy on external storage is removed.
                    if(g.a.c.a.a.c.c.a()) {
                        String relativePath = ".SystemConfig" + File.separator + propertyName;
                        try {
                            if(g.a.c.a.a.c.c.a()) {
                                File sdcardFile = new File(Environment.getExternalStorageDirectory(), relativePath);
                                // Only a regular file at .SystemConfig/<propertyName> under
                                // external storage is deleted; a directory of that name is left
                                // alone.
                                if(sdcardFile.exists() && sdcardFile.isFile()) {
                                    sdcardFile.delete();
                                }
                            }
                        }
                        catch(Exception ignored) {
                        }
                    }
                }
                catch(Throwable ignored) {
                }
            }
        }
    }

}
