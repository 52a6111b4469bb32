package com.cymezo.collect.model.bean.base;

import java.io.Serializable;

/**
 * Common part of the older server replies: the status code (200 for success).
 */
public class BaseBean implements Serializable {

    /**
     * Stays 0 when the reply has no code; callers count only 200 as success.
     */
    private int code;

    public BaseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
