/*
 * Holds three color-related strings for a spec, each with a plain getter and setter that do no
 * validation. Any field not yet set reads as null.
 */
package com.cymezo.collect.model;

public class SpecColor {

    private String color_name;

    private String enc_color;

    private String start_color;

    public String getColor_name() {
        return color_name;
    }

    public String getEnc_color() {
        return enc_color;
    }

    public String getStart_color() {
        return start_color;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setEnc_color(String enc_color) {
        this.enc_color = enc_color;
    }

    public void setStart_color(String start_color) {
        this.start_color = start_color;
    }
}
