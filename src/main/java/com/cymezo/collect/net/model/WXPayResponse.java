/*
 * Adds one nested params object to BaseResponse, filled by Gson from the reply's JSON.
 */
package com.cymezo.collect.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response holding the WeChat prepay parameters that PayReq is filled from.
 */
public final class WXPayResponse extends BaseResponse {
    public Params params;

    public final Params getParams() {
        return this.params;
    }

    public static final class Params {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * Gson maps the JSON key "package" here because package is a reserved word in Java and
         * cannot name the field.
         */
        @SerializedName("package")
        public String packageValue;
        public long timestamp;
        public String noncestr;
        public String sign;

        public final String getPackage() {
            return this.packageValue;
        }
    }
}
