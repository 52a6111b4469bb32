/*
 * Carries a server reply's code and msg plus one params string, which starts empty rather than
 * null.
 */
package com.cymezo.collect.net.model;

public final class AliPayResponse extends BaseResponse {
    public String params="";

    public final String getParams() {
        return this.params;
    }

    public final void setParams(String params) {
        this.params = params;
    }
}
