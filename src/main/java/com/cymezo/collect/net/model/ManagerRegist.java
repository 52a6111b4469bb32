/*
 * Models a reply that wraps one administrator record around the inherited code and msg. The record
 * holds ids, contact details, string timestamps and three int totals. The record type is an inner
 * class of this reply, so it is created through a ManagerRegist instance and serialized together
 * with it. UserInfo declares its own AdministratorInfoBean with the same field names, but the two
 * are unrelated types and nothing here converts between them.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;

public final class ManagerRegist extends BaseResponse implements Serializable {
    public AdministratorInfoBean administrator_info;

    public final AdministratorInfoBean getAdministrator_info() {
        return this.administrator_info;
    }

    public final void setAdministrator_info(AdministratorInfoBean administrator_info) {
        this.administrator_info = administrator_info;
    }

    public final class AdministratorInfoBean implements Serializable {
        public int administrator_id;
        public String company;
        public String contact_phone;
        public String create_time;
        /**
         * Typed Object, so any value can be stored; callers must check its runtime type before
         * use, and it may be null.
         */
        public Object last_login_time;
        public String name;
        /**
         * The three totals are independent ints defaulting to 0; no code here ties rest_total to
         * recharge_total or used_total.
         */
        public int recharge_total;
        public int rest_total;
        public int used_total;

        public final int getAdministrator_id() {
            return this.administrator_id;
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getContact_phone() {
            return this.contact_phone;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final Object getLast_login_time() {
            return this.last_login_time;
        }

        public final String getName() {
            return this.name;
        }

        public final int getRecharge_total() {
            return this.recharge_total;
        }

        public final int getRest_total() {
            return this.rest_total;
        }

        public final int getUsed_total() {
            return this.used_total;
        }

        public final void setAdministrator_id(int administrator_id) {
            this.administrator_id = administrator_id;

        }

        public final void setCompany(String company) {
            this.company = company;

        }

        public final void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;

        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;


        }

        /**
         * Stores the given object as is, with no type check.
         */
        public final void setLast_login_time(Object last_login_time) {
            this.last_login_time = last_login_time;


        }

        public final void setName(String name) {
            this.name = name;


        }

        public final void setRecharge_total(int recharge_total) {
            this.recharge_total = recharge_total;

        }

        public final void setRest_total(int rest_total) {
            this.rest_total = rest_total;


        }

        public final void setUsed_total(int used_total) {
            this.used_total = used_total;

        }
    }
}
