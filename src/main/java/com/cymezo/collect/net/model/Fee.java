/*
 * Models a reply holding a list of FeeInfo rows, each made of three ints: fee, fee_type and num.
 */
package com.cymezo.collect.net.model;

import java.util.List;

public final class Fee extends BaseResponse {
    public List<FeeInfo> fee_info;

    public final List<FeeInfo> getFee_info() {
        return this.fee_info;
    }

    public final void setFee_info(List<FeeInfo> fee_info) {
        this.fee_info = fee_info;
    }

    /**
     * Inner class, so each row is created through a Fee instance as fee.new FeeInfo(); its three
     * ints default to 0.
     */
    public final class FeeInfo {
        public int fee;
        public int fee_type;
        public int num;

        public final int getFee() {
            return this.fee;
        }

        public final int getFee_type() {
            return this.fee_type;
        }

        public final int getNum() {
            return this.num;
        }

        public final void setFee(int fee) {
            this.fee = fee;
        }

        public final void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public final void setNum(int num) {
            this.num = num;
        }
    }
}
