/*
 * Models a reply with a collector id and name on top of the inherited code and msg.
 */
package com.cymezo.collect.net.model;

public final class CollectorRegist extends BaseResponse {
    /**
     * Boxed, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    public Integer collector_id;
    public String collector_name;

    public final Integer getCollector_id() {
        return this.collector_id;
    }

    public final String getCollector_name() {
        return this.collector_name;
    }

    public final void setCollector_id(Integer collector_id) {
        this.collector_id = collector_id;
    }

    public final void setCollector_name(String collector_name) {
        this.collector_name = collector_name;
    }
}
