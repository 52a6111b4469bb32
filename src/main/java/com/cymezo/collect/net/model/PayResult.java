package com.cymezo.collect.net.model;

import java.util.Map;

/**
 * The result map that Alipay's PayTask.payV2 returns, read for its resultStatus.
 */
public final class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
