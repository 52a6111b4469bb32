package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing is not rebuilt here). It opens nothing and answers
 * unpaid: resultStatus "6001" (cancelled by the user). Only a test's own call to
 * {@link #payNextOrder()} makes the next payment answer "9000" (paid).
 */
public class PayTask {
    private static volatile boolean payNext;

    /**
     * For tests only: the next payV2 call answers paid.
     */
    public static void payNextOrder() {
        payNext = true;
    }

    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored; Alipay's SDK would show a loader.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = payNext && orderInfo != null && !orderInfo.isEmpty();
        payNext = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
