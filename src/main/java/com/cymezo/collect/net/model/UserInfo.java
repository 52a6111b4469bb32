/*
 * Models a reply holding both an administrator record and a collector record, plus the inherited
 * code and msg. Both record types are inner classes of UserInfo, so each is created through a
 * UserInfo instance, for example userInfo.new CollectorInfoBean(). The collector record carries
 * its own administrator_id field, and no code here checks that it equals the administrator_id in
 * administrator_info. Either record can be null when unset, so callers should check before reading
 * from it.
 */
package com.cymezo.collect.net.model;

public final class UserInfo extends BaseResponse {
    public AdministratorInfoBean administrator_info;
    public CollectorInfoBean collector_info;

    public final AdministratorInfoBean getAdministrator_info() {
        return this.administrator_info;
    }

    public final CollectorInfoBean getCollector_info() {
        return this.collector_info;
    }

    public final void setAdministrator_info(AdministratorInfoBean administrator_info) {
        this.administrator_info = administrator_info;

    }

    public final void setCollector_info(CollectorInfoBean collector_info) {
        this.collector_info = collector_info;

    }

    /**
     * A separate type from ManagerRegist.AdministratorInfoBean despite the matching fields, so a
     * value of one cannot be assigned to the other; copying needs field-by-field code.
     */
    public final class AdministratorInfoBean {
        public int administrator_id;
        public String company;
        public String contact_phone;
        public String create_time;
        /**
         * Typed Object, so it holds whatever value was set, possibly null; check its runtime type
         * before casting.
         */
        public Object last_login_time;
        public String name;
        /**
         * The three totals default to 0 and are set independently; nothing here keeps them
         * consistent with each other.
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

    /**
     * Its ints default to 0 and its strings to null, so an unset collector_id reads 0 rather than
     * signalling absence.
     */
    public final class CollectorInfoBean {
        /**
         * Kept separately from administrator_info, so the two ids can differ if the reply sends
         * different values.
         */
        public int administrator_id;
        /**
         * Plain int here, whereas CollectorRegist uses a nullable Integer for the same name;
         * converting from that one needs a null check first.
         */
        public int collector_id;
        public String create_time;
        public String name;
        public String phone;

        public final int getAdministrator_id() {
            return this.administrator_id;
        }

        public final int getCollector_id() {
            return this.collector_id;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPhone() {
            return this.phone;
        }

        public final void setAdministrator_id(int administrator_id) {
            this.administrator_id = administrator_id;
        }

        public final void setCollector_id(int collector_id) {
            this.collector_id = collector_id;
        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;

        }

        public final void setName(String name) {
            this.name = name;

        }

        public final void setPhone(String phone) {
            this.phone = phone;

        }
    }
}
