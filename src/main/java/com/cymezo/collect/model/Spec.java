/*
 * Carries one photo specification as forty-one string fields with plain getters and setters, plus
 * a method that builds a display list of name/value pairs. Every field is a String, including the
 * sizes in millimetres and pixels and the PPI, so callers do any numeric parsing or range
 * checking. Being Serializable, a Spec can go through Java serialization as one object.
 * toInfoArray and the inner Domain type neither read nor change the fields.
 */
package com.cymezo.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Spec implements Serializable {

    /**
     * Each field keeps the value exactly as it was set and stays null until then. Unlike Result's
     * getters, these getters apply no default, so callers must handle null.
     */
    private String background_color;

    private String bg_shadow;

    private String bit_depth;

    private String clothes_similar;

    private String compress;

    private String eye_space;

    private String eyes_center_left;

    private String eyes_close;

    private String eyes_nature;

    private String eyes_space_bottom;

    private String face_blur;

    private String face_center;

    private String face_color;

    private String face_expression;

    private String face_noise;

    private String face_over_kbt;

    private String face_unbalance;

    private String facial_pose;

    private String facial_shelter;

    private String facial_width;

    /**
     * The two size limits are independent strings. Nothing here checks that either one is numeric
     * or that the minimum is at most the maximum.
     */
    private String file_size_max;

    private String file_size_min;

    private String glasses;

    private String glasses_glare;

    private String hairline_top;

    private String head_length;

    private String head_occupy;

    /**
     * Physical and pixel dimensions are stored separately. Nothing here derives one from the other
     * through ppi, so whoever fills the spec must keep height_mm, height_px, width_mm, width_px
     * and ppi consistent with each other.
     */
    private String height_mm;

    private String height_px;

    private String left_right_empty;

    private String mouse_nature;

    private String name;

    private String photo_format;

    private String ppi;

    private String shoulder_equal;

    private String shoulder_occupy;

    private String sight_line;

    private String size_options;

    private String spec_id;

    private String width_mm;

    private String width_px;

    /**
     * Getters return the stored reference directly, and the result may be null.
     */
    public String getBackground_color() {
        return background_color;
    }

    public String getBg_shadow() {
        return bg_shadow;
    }

    public String getBit_depth() {
        return bit_depth;
    }

    public String getClothes_similar() {
        return clothes_similar;
    }

    public String getCompress() {
        return compress;
    }

    public String getEye_space() {
        return eye_space;
    }

    public String getEyes_center_left() {
        return eyes_center_left;
    }

    public String getEyes_close() {
        return eyes_close;
    }

    public String getEyes_nature() {
        return eyes_nature;
    }

    public String getEyes_space_bottom() {
        return eyes_space_bottom;
    }

    public String getFace_blur() {
        return face_blur;
    }

    public String getFace_center() {
        return face_center;
    }

    public String getFace_color() {
        return face_color;
    }

    public String getFace_expression() {
        return face_expression;
    }

    public String getFace_noise() {
        return face_noise;
    }

    public String getFace_over_kbt() {
        return face_over_kbt;
    }

    public String getFace_unbalance() {
        return face_unbalance;
    }

    public String getFacial_pose() {
        return facial_pose;
    }

    public String getFacial_shelter() {
        return facial_shelter;
    }

    public String getFacial_width() {
        return facial_width;
    }

    public String getFile_size_max() {
        return file_size_max;
    }

    public String getFile_size_min() {
        return file_size_min;
    }

    public String getGlasses() {
        return glasses;
    }

    public String getGlasses_glare() {
        return glasses_glare;
    }

    public String getHairline_top() {
        return hairline_top;
    }

    public String getHead_length() {
        return head_length;
    }

    public String getHead_occupy() {
        return head_occupy;
    }

    public String getHeight_mm() {
        return height_mm;
    }

    public String getHeight_px() {
        return height_px;
    }

    public String getLeft_right_empty() {
        return left_right_empty;
    }

    public String getMouse_nature() {
        return mouse_nature;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_format() {
        return photo_format;
    }

    public String getPpi() {
        return ppi;
    }

    public String getShoulder_equal() {
        return shoulder_equal;
    }

    public String getShoulder_occupy() {
        return shoulder_occupy;
    }

    public String getSight_line() {
        return sight_line;
    }

    public String getSize_options() {
        return size_options;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getWidth_mm() {
        return width_mm;
    }

    public String getWidth_px() {
        return width_px;
    }

    /**
     * Setters accept any value, including null or an empty string, with no validation or trimming.
     * A later call overwrites the earlier value.
     */
    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBg_shadow(String bg_shadow) {
        this.bg_shadow = bg_shadow;
    }

    public void setBit_depth(String bit_depth) {
        this.bit_depth = bit_depth;
    }

    public void setClothes_similar(String clothes_similar) {
        this.clothes_similar = clothes_similar;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public void setEye_space(String eye_space) {
        this.eye_space = eye_space;
    }

    public void setEyes_center_left(String eyes_center_left) {
        this.eyes_center_left = eyes_center_left;
    }

    public void setEyes_close(String eyes_close) {
        this.eyes_close = eyes_close;
    }

    public void setEyes_nature(String eyes_nature) {
        this.eyes_nature = eyes_nature;
    }

    public void setEyes_space_bottom(String eyes_space_bottom) {
        this.eyes_space_bottom = eyes_space_bottom;
    }

    public void setFace_blur(String face_blur) {
        this.face_blur = face_blur;
    }

    public void setFace_center(String face_center) {
        this.face_center = face_center;
    }

    public void setFace_color(String face_color) {
        this.face_color = face_color;
    }

    public void setFace_expression(String face_expression) {
        this.face_expression = face_expression;
    }

    public void setFace_noise(String face_noise) {
        this.face_noise = face_noise;
    }

    public void setFace_over_kbt(String face_over_kbt) {
        this.face_over_kbt = face_over_kbt;
    }

    public void setFace_unbalance(String face_unbalance) {
        this.face_unbalance = face_unbalance;
    }

    public void setFacial_pose(String facial_pose) {
        this.facial_pose = facial_pose;
    }

    public void setFacial_shelter(String facial_shelter) {
        this.facial_shelter = facial_shelter;
    }

    public void setFacial_width(String facial_width) {
        this.facial_width = facial_width;
    }

    public void setFile_size_max(String file_size_max) {
        this.file_size_max = file_size_max;
    }

    public void setFile_size_min(String file_size_min) {
        this.file_size_min = file_size_min;
    }

    public void setGlasses(String glasses) {
        this.glasses = glasses;
    }

    public void setGlasses_glare(String glasses_glare) {
        this.glasses_glare = glasses_glare;
    }

    public void setHairline_top(String hairline_top) {
        this.hairline_top = hairline_top;
    }

    public void setHead_length(String head_length) {
        this.head_length = head_length;
    }

    public void setHead_occupy(String head_occupy) {
        this.head_occupy = head_occupy;
    }

    public void setHeight_mm(String height_mm) {
        this.height_mm = height_mm;
    }

    public void setHeight_px(String height_px) {
        this.height_px = height_px;
    }

    public void setLeft_right_empty(String left_right_empty) {
        this.left_right_empty = left_right_empty;
    }

    public void setMouse_nature(String mouse_nature) {
        this.mouse_nature = mouse_nature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_format(String photo_format) {
        this.photo_format = photo_format;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setShoulder_equal(String shoulder_equal) {
        this.shoulder_equal = shoulder_equal;
    }

    public void setShoulder_occupy(String shoulder_occupy) {
        this.shoulder_occupy = shoulder_occupy;
    }

    public void setSight_line(String sight_line) {
        this.sight_line = sight_line;
    }

    public void setSize_options(String size_options) {
        this.size_options = size_options;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setWidth_mm(String width_mm) {
        this.width_mm = width_mm;
    }

    public void setWidth_px(String width_px) {
        this.width_px = width_px;
    }

    /**
     * Builds a new ArrayList on every call, so a caller can modify or keep the list without
     * affecting later calls. It adds six fixed entries in insertion order and reads none of this
     * spec's fields, so every Spec yields the same list.
     */
    public List<Domain> toInfoArray() {
        List<Domain> domainList = new ArrayList<>();
        // Names are not unique: the first and sixth entries share the same name. Turning the list
        // into a map keyed by name would therefore lose one of those two entries.
        domainList.add(new Domain("正面", "占89%"));
        domainList.add(new Domain("眉毛露出", "占70%"));
        domainList.add(new Domain("眼睛露出", ""));
        domainList.add(new Domain("头部占图像尺寸", "180px"));
        domainList.add(new Domain("头顶发际距离图像上编选", "100～250px"));
        domainList.add(new Domain("正面", "fefefef"));
        return domainList;
    }

    /**
     * Domain is a non-static inner class, so each instance holds a hidden reference to the Spec
     * that created it and can only be constructed through a Spec instance, as toInfoArray does.
     * Its two public fields can be changed freely after construction.
     */
    public class Domain {
        public String name, value;

        public Domain(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
