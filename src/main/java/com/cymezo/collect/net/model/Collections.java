/*
 * Models a reply that lists collection entries in two groups, had_collection_info and
 * wait_collection_info, alongside one task record of type CollectionTask.TaskInfoBean. Both lists
 * hold InfoBean entries, each with a collection_id, a pic_url and five value strings. Nothing here
 * keeps an id from appearing in both lists. All references start null and the setters store
 * whatever is passed.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Inside this package the simple name Collections means this class, so code here that needs
 * java.util.Collections must bring it in with a single-type import or write the full name.
 */
public final class Collections extends BaseResponse implements Serializable {
    public List<InfoBean> had_collection_info;
    /**
     * A CollectionTask.TaskInfoBean is an inner class instance, so one cannot be built without a
     * CollectionTask to enclose it.
     */
    public CollectionTask.TaskInfoBean task_info;
    public List<InfoBean> wait_collection_info;

    public final List<InfoBean> getHad_collection_info() {
        return this.had_collection_info;
    }

    public final CollectionTask.TaskInfoBean getTask_info() {
        return this.task_info;
    }

    public final List<InfoBean> getWait_collection_info() {
        return this.wait_collection_info;
    }

    public final void setHad_collection_info(List<InfoBean> had_collection_info) {
        this.had_collection_info = had_collection_info;
    }

    public final void setTask_info(CollectionTask.TaskInfoBean task_info) {
        this.task_info = task_info;
    }

    public final void setWait_collection_info(List<InfoBean> wait_collection_info) {
        this.wait_collection_info = wait_collection_info;
    }

    /**
     * Inner class: an InfoBean is created as collections.new InfoBean() and, when serialized,
     * brings its enclosing Collections along.
     */
    public final class InfoBean implements Serializable {
        public int collection_id;
        public String pic_url;
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String value5;

        public final int getCollection_id() {
            return this.collection_id;
        }

        public final String getPic_url() {
            return this.pic_url;
        }

        public final String getValue1() {
            return this.value1;
        }

        public final String getValue2() {
            return this.value2;
        }

        public final String getValue3() {
            return this.value3;
        }

        public final String getValue4() {
            return this.value4;
        }

        public final String getValue5() {
            return this.value5;
        }

        public final void setCollection_id(int collection_id) {
            this.collection_id = collection_id;
        }

        public final void setPic_url(String pic_url) {
            this.pic_url = pic_url;

        }

        public final void setValue1(String value1) {
            this.value1 = value1;

        }

        public final void setValue2(String value2) {
            this.value2 = value2;

        }

        public final void setValue3(String value3) {
            this.value3 = value3;

        }

        public final void setValue4(String value4) {
            this.value4 = value4;

        }

        public final void setValue5(String value5) {
            this.value5 = value5;

        }
    }
}
