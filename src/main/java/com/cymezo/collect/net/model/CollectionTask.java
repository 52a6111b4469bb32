/*
 * Models a reply that pairs an administrator_reset_total count with one task_info record, on top
 * of the inherited code and msg. The task record is an inner class, so each one is tied to a
 * CollectionTask instance and must be made as outer.new TaskInfoBean(). It also embeds a
 * Specs.CommonSpecs, which is tied to a Specs instance in turn. Collections reuses this record
 * type for its own task_info. Fields are public and the accessors add no checks, so both routes
 * read and write the same value.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;

/**
 * Declaring Serializable again adds nothing, since BaseResponse already implements it.
 */
public final class CollectionTask extends BaseResponse implements Serializable {
    public int administrator_reset_total;
    /**
     * Stays null until set, so callers must check it before reading task fields.
     */
    public TaskInfoBean task_info;

    public final int getAdministrator_reset_total() {
        return this.administrator_reset_total;
    }

    public final TaskInfoBean getTask_info() {
        return this.task_info;
    }

    public final void setAdministrator_reset_total(int administrator_reset_total) {
        this.administrator_reset_total = administrator_reset_total;
    }

    public final void setTask_info(TaskInfoBean task_info) {
        this.task_info = task_info;
    }

    /**
     * Java serialization of a TaskInfoBean also writes its enclosing CollectionTask and, through
     * spec_info, the Specs that encloses that CommonSpecs.
     */
    public final class TaskInfoBean implements Serializable {
        public int administrator_id;
        public String create_time;
        public String key1;
        public String key2;
        public String key3;
        public String key4;
        public String key5;
        public int spec_id;
        /**
         * The setter stores the reference it is given, so changes made through either holder are
         * seen by both.
         */
        public Specs.CommonSpecs spec_info;
        public int task_id;

        public final int getAdministrator_id() {
            return this.administrator_id;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final String getKey1() {
            return this.key1;
        }

        public final String getKey2() {
            return this.key2;
        }

        public final String getKey3() {
            return this.key3;
        }

        public final String getKey4() {
            return this.key4;
        }

        public final String getKey5() {
            return this.key5;
        }

        public final int getSpec_id() {
            return this.spec_id;
        }

        public final Specs.CommonSpecs getSpec_info() {
            return this.spec_info;
        }

        public final int getTask_id() {
            return this.task_id;

        }

        public final void setAdministrator_id(int administrator_id) {
            this.administrator_id = administrator_id;

        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;

        }

        public final void setKey1(String key1) {
            this.key1 = key1;

        }

        public final void setKey2(String key2) {
            this.key2 = key2;

        }

        public final void setKey3(String key3) {
            this.key3 = key3;

        }

        public final void setKey4(String key4) {
            this.key4 = key4;

        }

        public final void setKey5(String key5) {
            this.key5 = key5;

        }

        public final void setSpec_id(int spec_id) {
            this.spec_id = spec_id;

        }

        public final void setSpec_info(Specs.CommonSpecs spec_info) {
            this.spec_info = spec_info;

        }

        public final void setTask_id(int task_id) {
            this.task_id = task_id;

        }
    }
}
