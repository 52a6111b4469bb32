/*
 * Holds the code and msg that each response class in these files inherits; code starts at 0 and
 * msg at null until set.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String msg;

    public final int getCode() {
        return this.code;
    }


    public final String getMsg() {
        return this.msg;
    }


    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
