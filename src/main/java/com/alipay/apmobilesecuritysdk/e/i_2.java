/*
 * Keeps process-wide identity strings in five static fields, plus a token map keyed by
 * "apdidTokenCache" + key, all shared by every caller in the process. Whole records come in
 * through the b and c overloads of a and go out as a fresh c from g; single fields have their own
 * readers and writers, and h empties everything. Methods marked synchronized lock on the class and
 * so exclude each other, but the one-argument String writers do not take that lock.
 */
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {

    public static String a_4 = "";
    public static String b_3 = "";
    public static String c = "";
    public static String d = "";
    public static String e = "";
    public static Map<String, String> f = new HashMap<String, String>();

    /**
     * Returns the cached token only when it is present and passes g.a.c.a.a.a.b.b; a missing or
     * rejected token gives "".
     */
    public static synchronized String a(String key) {
        String cacheKey = "apdidTokenCache" + key;
        if(f.containsKey(cacheKey)) {
            String token = f.get(cacheKey);
            if(g.a.c.a.a.a.b.b(token)) {
                return token;
            }
        }

        return "";
    }

    public static synchronized void a() {
    }

    public static synchronized void a(b info) {
        if(info != null) {
            i_2.a_4 = info.a;
            i_2.b_3 = info.b;
            i_2.c = info.c;
        }
    }

    public static synchronized void a(c info) {
        if(info != null) {
            i_2.a_4 = info.a;
            i_2.b_3 = info.b;
            i_2.d = info.d;
            i_2.e = info.e;
            i_2.c = info.c;
        }
    }

    /**
     * Stores under the same prefixed key the reader builds, so a later a(key) finds it; a second
     * write for a key replaces the first.
     */
    public static synchronized void a(String key, String token) {
        String cacheKey = "apdidTokenCache" + key;
        if(i_2.f.containsKey(cacheKey)) {
            i_2.f.remove(cacheKey);
        }

        i_2.f.put(cacheKey, token);
    }

    // True when the value stored for the key is younger than the configured maximum age (one day by default).
    public static synchronized boolean a(Context context, String key) {
        boolean ret = false;
        // 86400000 ms is 24 × 60 × 60 × 1000, one day; a configured age below zero or a failing
        // lookup keeps this default.
        long maxAge = 86400000L;
        try {
            long configuredAge = h_2.a(context);
            if(configuredAge >= 0) {
                maxAge = configuredAge;
            }
        }
        catch(Throwable ignored) {
        }

        try {
            long savedAt = h_2.h(context, key);
            // Math.abs counts a saved time in the future as elapsed too, so a stamp 5000 ms ahead
            // of the clock gives 5000.
            long elapsed = Math.abs(System.currentTimeMillis() - savedAt);
            if(elapsed < maxAge) {
                ret = true;
            }
        }
        catch(Throwable error) {
            com.alipay.apmobilesecuritysdk.c.a.a(error);
        }

        return ret;
    }

    public static synchronized String b() {
        return a_4;
    }

    public static void b(String value) {
        i_2.a_4 = value;
    }

    public static synchronized String c() {
        return b_3;
    }

    public static void c(String value) {
        i_2.b_3 = value;
    }

    public static synchronized String d() {
        return d;
    }

    /**
     * Readers and writers pair by field, not by letter: d(String) fills c, which f() reads;
     * e(String) fills d, which d() reads; f(String) fills e, which e() reads.
     */
    public static void d(String value) {
        i_2.c = value;
    }

    public static synchronized String e() {
        return e;
    }

    public static void e(String value) {
        i_2.d = value;
    }

    public static synchronized String f() {
        return c;
    }

    public static void f(String value) {
        i_2.e = value;
    }

    public static synchronized c g() {
        c snapshot = new c(i_2.a_4, i_2.b_3, i_2.c, i_2.d, i_2.e);
        return snapshot;
    }

    /**
     * Synchronized like the readers, so none of them sees a partly cleared state.
     */
    public static synchronized void h() {
        i_2.f.clear();
        i_2.a_4 = "";
        i_2.b_3 = "";
        i_2.d = "";
        i_2.e = "";
        i_2.c = "";
    }

}
