/*
 * Carries one named set of photo check outcomes as a serializable object: a String name, a few
 * Integer fields ahead of the checks, and one Integer per check. Every field is private and
 * reached only through its own getter and setter. None of these touches another field, so fields
 * can be filled in any order or left partly empty. Nothing is computed or validated here, so what
 * a setter receives is exactly what its getter later returns.
 */
package com.cymezo.collect.model.bean;

import java.io.Serializable;

/**
 * Holds one value per photo check, in boxed Integer so a check absent from the data stays null
 * rather than reading as zero; the check fields are named as in SpecWeight.WeightSpec.
 */
public class CheckResult implements Serializable {
  /**
   * Pinning the serial version keeps the serialized form readable only while field names and types
   * still match; changing this number makes older serialized instances fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * The only non-Integer field; nothing derives it from the check values, and it stays null until
   * setName is called.
   */
  private String name;
  
  /**
   * This field and the next four have no entry of the same name in SpecWeight.WeightSpec.
   */
  private Integer spec_id;
  
  private Integer file_size;
  
  private Integer ppi;
  
  private Integer px_and_mm;
  
  private Integer photo_format;
  
  /**
   * Each field from here on except background_color has an entry of the same name in SpecWeight.WeightSpec, so renaming
   * one side alone breaks that pairing.
   */
  private Integer facial_pose;
  
  private Integer facial_shelter;
  
  private Integer face_center;
  
  private Integer head_length;
  
  private Integer head_occupy;
  
  private Integer facial_width;
  
  private Integer hairline_top;
  
  private Integer eye_space;
  
  private Integer eyes_center_left;
  
  private Integer eyes_space_bottom;
  
  private Integer left_right_empty;
  
  private Integer eyes_close;
  
  private Integer eyes_nature;
  
  private Integer sight_line;
  
  private Integer mouse_nature;
  
  private Integer glasses;
  
  private Integer glasses_glare;
  
  private Integer face_unbalance;
  
  private Integer face_expression;
  
  private Integer shoulder_equal;
  
  private Integer shoulder_occupy;
  
  private Integer clothes_similar;
  
  private Integer bg_shadow;
  
  /**
   * The one check field without a WeightSpec entry of the same name; it sits between bg_shadow and
   * face_color here but has no place in that enum's 1 to 27 numbering.
   */
  private Integer background_color;
  
  private Integer face_color;
  
  private Integer face_blur;
  
  private Integer face_noise;
  
  /**
   * Pairs with WEIGHT_27, the highest index in WeightSpec.
   */
  private Integer face_over_kbt;
  
  /**
   * Accessors run alphabetically rather than in field order. Each returns the boxed value as
   * stored, so a caller that unboxes into an int gets a NullPointerException for any check that
   * was never set.
   */
  public Integer getBackground_color() {
    return this.background_color;
  }
  
  public Integer getBg_shadow() {
    return this.bg_shadow;
  }
  
  public Integer getClothes_similar() {
    return this.clothes_similar;
  }
  
  public Integer getEye_space() {
    return this.eye_space;
  }
  
  public Integer getEyes_center_left() {
    return this.eyes_center_left;
  }
  
  public Integer getEyes_close() {
    return this.eyes_close;
  }
  
  public Integer getEyes_nature() {
    return this.eyes_nature;
  }
  
  public Integer getEyes_space_bottom() {
    return this.eyes_space_bottom;
  }
  
  public Integer getFace_blur() {
    return this.face_blur;
  }
  
  public Integer getFace_center() {
    return this.face_center;
  }
  
  public Integer getFace_color() {
    return this.face_color;
  }
  
  public Integer getFace_expression() {
    return this.face_expression;
  }
  
  public Integer getFace_noise() {
    return this.face_noise;
  }
  
  public Integer getFace_over_kbt() {
    return this.face_over_kbt;
  }
  
  public Integer getFace_unbalance() {
    return this.face_unbalance;
  }
  
  public Integer getFacial_pose() {
    return this.facial_pose;
  }
  
  public Integer getFacial_shelter() {
    return this.facial_shelter;
  }
  
  public Integer getFacial_width() {
    return this.facial_width;
  }
  
  public Integer getFile_size() {
    return this.file_size;
  }
  
  public Integer getGlasses() {
    return this.glasses;
  }
  
  public Integer getGlasses_glare() {
    return this.glasses_glare;
  }
  
  public Integer getHairline_top() {
    return this.hairline_top;
  }
  
  public Integer getHead_length() {
    return this.head_length;
  }
  
  public Integer getHead_occupy() {
    return this.head_occupy;
  }
  
  public Integer getLeft_right_empty() {
    return this.left_right_empty;
  }
  
  public Integer getMouse_nature() {
    return this.mouse_nature;
  }
  
  /**
   * Property names follow JavaBeans rules, so getName maps to name and getSpec_id to spec_id;
   * keeping the underscores in accessor names keeps the property names equal to the field names.
   */
  public String getName() {
    return this.name;
  }
  
  public Integer getPhoto_format() {
    return this.photo_format;
  }
  
  public Integer getPpi() {
    return this.ppi;
  }
  
  public Integer getPx_and_mm() {
    return this.px_and_mm;
  }
  
  public Integer getShoulder_equal() {
    return this.shoulder_equal;
  }
  
  public Integer getShoulder_occupy() {
    return this.shoulder_occupy;
  }
  
  public Integer getSight_line() {
    return this.sight_line;
  }
  
  public Integer getSpec_id() {
    return this.spec_id;
  }
  
  /**
   * Setters store the argument as is, with no range check; passing null marks the check as absent
   * again.
   */
  public void setBackground_color(Integer background_color) {
    this.background_color = background_color;
  }
  
  public void setBg_shadow(Integer bg_shadow) {
    this.bg_shadow = bg_shadow;
  }
  
  public void setClothes_similar(Integer clothes_similar) {
    this.clothes_similar = clothes_similar;
  }
  
  public void setEye_space(Integer eye_space) {
    this.eye_space = eye_space;
  }
  
  public void setEyes_center_left(Integer eyes_center_left) {
    this.eyes_center_left = eyes_center_left;
  }
  
  public void setEyes_close(Integer eyes_close) {
    this.eyes_close = eyes_close;
  }
  
  public void setEyes_nature(Integer eyes_nature) {
    this.eyes_nature = eyes_nature;
  }
  
  public void setEyes_space_bottom(Integer eyes_space_bottom) {
    this.eyes_space_bottom = eyes_space_bottom;
  }
  
  public void setFace_blur(Integer face_blur) {
    this.face_blur = face_blur;
  }
  
  public void setFace_center(Integer face_center) {
    this.face_center = face_center;
  }
  
  public void setFace_color(Integer face_color) {
    this.face_color = face_color;
  }
  
  public void setFace_expression(Integer face_expression) {
    this.face_expression = face_expression;
  }
  
  public void setFace_noise(Integer face_noise) {
    this.face_noise = face_noise;
  }
  
  public void setFace_over_kbt(Integer face_over_kbt) {
    this.face_over_kbt = face_over_kbt;
  }
  
  public void setFace_unbalance(Integer face_unbalance) {
    this.face_unbalance = face_unbalance;
  }
  
  public void setFacial_pose(Integer facial_pose) {
    this.facial_pose = facial_pose;
  }
  
  public void setFacial_shelter(Integer facial_shelter) {
    this.facial_shelter = facial_shelter;
  }
  
  public void setFacial_width(Integer facial_width) {
    this.facial_width = facial_width;
  }
  
  public void setFile_size(Integer file_size) {
    this.file_size = file_size;
  }
  
  public void setGlasses(Integer glasses) {
    this.glasses = glasses;
  }
  
  public void setGlasses_glare(Integer glasses_glare) {
    this.glasses_glare = glasses_glare;
  }
  
  public void setHairline_top(Integer hairline_top) {
    this.hairline_top = hairline_top;
  }
  
  public void setHead_length(Integer head_length) {
    this.head_length = head_length;
  }
  
  public void setHead_occupy(Integer head_occupy) {
    this.head_occupy = head_occupy;
  }
  
  public void setLeft_right_empty(Integer left_right_empty) {
    this.left_right_empty = left_right_empty;
  }
  
  public void setMouse_nature(Integer mouse_nature) {
    this.mouse_nature = mouse_nature;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setPhoto_format(Integer photo_format) {
    this.photo_format = photo_format;
  }
  
  public void setPpi(Integer ppi) {
    this.ppi = ppi;
  }
  
  public void setPx_and_mm(Integer px_and_mm) {
    this.px_and_mm = px_and_mm;
  }
  
  public void setShoulder_equal(Integer shoulder_equal) {
    this.shoulder_equal = shoulder_equal;
  }
  
  public void setShoulder_occupy(Integer shoulder_occupy) {
    this.shoulder_occupy = shoulder_occupy;
  }
  
  public void setSight_line(Integer sight_line) {
    this.sight_line = sight_line;
  }
  
  /**
   * spec_id is set like any other field, and nothing here ties it to a Spec or checks that it
   * refers to one.
   */
  public void setSpec_id(Integer spec_id) {
    this.spec_id = spec_id;
  }
}
