/*
 * Models a reply with one severice_phone string, which starts empty rather than null, plus the
 * inherited code and msg.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;

public final class ServicePhone extends BaseResponse implements Serializable {
    public String severice_phone = "";

    public final String getSeverice_phone() {
        return this.severice_phone;
    }

    public final void setSeverice_phone(String severice_phone) {
        this.severice_phone = severice_phone;
    }
}
