/*
 * Models a reply listing the available specs, each a CommonSpecs with a name, width and height in
 * _mm and _px fields, file size bounds, format and display strings, and a list of BackGroundColor
 * entries. The nesting runs three deep: a BackGroundColor is an inner class of CommonSpecs.
 * Building one therefore takes specs.new CommonSpecs() and then common.new BackGroundColor().
 * Constructors give most strings non-null defaults, but the lists are left null.
 */
package com.cymezo.collect.net.model;

import java.io.Serializable;
import java.util.List;

public final class Specs extends BaseResponse implements Serializable {
    /**
     * No default list is made, so a reply that never sets it returns null here.
     */
    public List<CommonSpecs> common_specs;

    public final List<CommonSpecs> getCommon_specs() {
        return this.common_specs;
    }

    public final void setCommon_specs(List<CommonSpecs> common_specs) {
        this.common_specs = common_specs;
    }

    /**
     * Non-static inner class, so a CommonSpecs can only be built through a Specs instance, and
     * serializing it also writes that outer object. CollectionTask.TaskInfoBean refers to it too.
     */
    public final class CommonSpecs implements Serializable {
        public String file_size_max;
        public String file_size_min;
        public int height_mm;
        public int height_px;
        public String icon_url;
        public String name;
        public String photo_format;
        public String ppi;
        public String ratios;
        public int spec_id;
        public int width_mm;
        public int width_px;
        public List<BackGroundColor> background_color;

        /**
         * Sets non-null string defaults so readers can call string methods without null checks;
         * the four int sizes stay 0 and background_color stays null.
         */
        public CommonSpecs() {
            // The size bounds are strings, so comparing them as text misorders numbers: "10" sorts
            // before "9"; parse them before comparing.
            this.file_size_max = "0";
            this.file_size_min = "0";
            this.icon_url = "";
            this.name = "";
            this.photo_format = "";
            this.ppi = "";
            this.ratios = "";
            // An instance whose spec_id was never set reads -1, which differs from a real id of 0.
            this.spec_id = -1;
        }

        /**
         * Can return null, since neither the constructor nor a field initializer fills this list.
         */
        public final List<BackGroundColor> getBackground_color() {
            return this.background_color;
        }

        public final String getFile_size_max() {
            return this.file_size_max;
        }

        public final String getFile_size_min() {
            return this.file_size_min;
        }

        public final int getHeight_mm() {
            return this.height_mm;
        }

        public final int getHeight_px() {
            return this.height_px;
        }

        public final String getIcon_url() {
            return this.icon_url;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPhoto_format() {
            return this.photo_format;
        }

        public final String getPpi() {
            return this.ppi;
        }

        public final String getRatios() {
            return this.ratios;
        }

        public final int getSpec_id() {
            return this.spec_id;
        }

        public final int getWidth_mm() {
            return this.width_mm;
        }

        public final int getWidth_px() {
            return this.width_px;
        }

        public final void setBackground_color(List<BackGroundColor> background_color) {
            this.background_color = background_color;

        }

        public final void setFile_size_max(String file_size_max) {
            this.file_size_max = file_size_max;

        }

        public final void setFile_size_min(String file_size_min) {
            this.file_size_min = file_size_min;

        }

        public final void setHeight_mm(int height_mm) {
            this.height_mm = height_mm;

        }

        public final void setHeight_px(int height_px) {
            this.height_px = height_px;

        }

        public final void setIcon_url(String icon_url) {
            this.icon_url = icon_url;

        }

        public final void setName(String name) {
            this.name = name;

        }

        public final void setPhoto_format(String photo_format) {
            this.photo_format = photo_format;

        }

        public final void setPpi(String ppi) {
            this.ppi = ppi;

        }

        public final void setRatios(String ratios) {
            this.ratios = ratios;

        }

        public final void setSpec_id(int spec_id) {
            this.spec_id = spec_id;

        }

        public final void setWidth_mm(int width_mm) {
            this.width_mm = width_mm;

        }

        public final void setWidth_px(int width_px) {
            this.width_px = width_px;

        }

        /**
         * Serializing a colour also writes its enclosing CommonSpecs and, through it, the outer
         * Specs.
         */
        public final class BackGroundColor implements Serializable {
            public String color_name;
            /**
             * Both colour ints default to 0 and are stored exactly as given; nothing here
             * validates or converts them.
             */
            public int enc_color;
            public int start_color;

            /**
             * Only color_name gets a default, an empty string.
             */
            public BackGroundColor() {
                this.color_name = "";
            }

            public final String getColor_name() {
                return this.color_name;
            }

            public final int getEnc_color() {
                return this.enc_color;
            }

            public final int getStart_color() {
                return this.start_color;
            }

            public final void setColor_name(String color_name) {
                this.color_name = color_name;

            }

            public final void setEnc_color(int enc_color) {
                this.enc_color = enc_color;

            }

            public final void setStart_color(int start_color) {
                this.start_color = start_color;

            }
        }
    }
}
