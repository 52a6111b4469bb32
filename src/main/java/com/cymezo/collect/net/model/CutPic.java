/*
 * Models a reply carrying two strings, img_wm_url and pic_name, besides code and msg; both stay
 * null until set.
 */
package com.cymezo.collect.net.model;

public final class CutPic extends BaseResponse {
    public String img_wm_url;
    public String pic_name;

    public final String getImg_wm_url() {
        return this.img_wm_url;
    }

    public final String getPic_name() {
        return this.pic_name;
    }

    public final void setImg_wm_url(String img_wm_url) {
        this.img_wm_url = img_wm_url;
    }

    public final void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }
}
