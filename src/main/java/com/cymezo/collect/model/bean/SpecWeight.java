/*
 * Turns a Spec into two parallel display lists: check titles and their content strings. The
 * constructor snapshots the Spec as a fastjson JSONObject. assembleTitle and assembleContent each
 * walk WeightSpec in declaration order and keep only the names whose value is present and not an
 * empty string. Because both methods use that same filter, entry i of the title list belongs to
 * entry i of the content list.
 */
package com.cymezo.collect.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.cymezo.collect.model.Spec;

import java.util.ArrayList;
import java.util.List;

public class SpecWeight {
  private static final String[] weight = { "facial_pose", "face_center", "facial_width", "eye_space", "eyes_center_left", "eyes_space_bottom", "left_right_empty", "eyes_close", "eyes_nature", "sight_line", "mouse_nature", "glasses", "glasses_glare", "face_unbalance", "face_expression", "shoulder_equal", "clothes_similar", "bg_shadow", "face_color", "face_blur", "face_noise" };
  
  private Spec spec;
  
  private JSONObject object;
  
  /**
   * toJSON runs only once, here, so the assemble methods read this snapshot, and fields of spec
   * changed afterwards are not seen.
   */
  public SpecWeight(Spec spec) {
    this.spec = spec;
    this.object = (JSONObject)JSONObject.toJSON(spec);
  }
  
  /**
   * Example: facial_pose set to "ok", face_center set to "&" and head_length set to "" give ["ok",
   * ""], with head_length dropped; a non-String value such as a number is added through toString.
   */
  public List<String> assembleContent() {
    ArrayList<String> arrayList = new ArrayList();
    SpecWeight.WeightSpec[] specs;
    int count;
    byte index;
    // The byte counter is enough while WeightSpec has fewer than 128 constants, and it holds 27.
    for (specs = SpecWeight.WeightSpec.values(), count = specs.length, index = 0; index < count; index++) {
      SpecWeight.WeightSpec weightSpec = specs[index];
      // "&" marks an item that has a title but no content
      if (this.object.get(weightSpec.getName()) != null && !"".equals(this.object.get(weightSpec.getName())))
        arrayList.add(this.object.get(weightSpec.getName()).equals("&") ? "" : this.object.get(weightSpec.getName()).toString()); 
    } 
    return arrayList;
  }
  
  /**
   * For the same example, this returns the facial_pose title followed by a colon and the
   * face_center title without one, since an "&" item shows only its title.
   */
  public List<String> assembleTitle() {
    ArrayList<String> arrayList = new ArrayList();
    SpecWeight.WeightSpec[] specs;
    int count;
    byte index;
    for (specs = SpecWeight.WeightSpec.values(), count = specs.length, index = 0; index < count; index++) {
      SpecWeight.WeightSpec weightSpec = specs[index];
      if (this.object.get(weightSpec.getName()) != null && !"".equals(this.object.get(weightSpec.getName())))
        if (this.object.get(weightSpec.getName()).equals("&")) {
          arrayList.add(weightSpec.getTitle());
        } else {
          arrayList.add(weightSpec.getTitle() + ":");
        }  
    } 
    return arrayList;
  }
  
  /**
   * Each constant pairs a key looked up in the Spec JSON with a display title and an index running
   * 1 to 27 in declaration order.
   */
  public enum WeightSpec {
    WEIGHT_1("facial_pose", "正面（人脸姿态自然）", 1),
    WEIGHT_2("facial_shelter", "面部无遮挡", 2),
    WEIGHT_3("face_center", "人脸居中", 3),
    WEIGHT_4("head_length", "头部长度", 4),
    WEIGHT_5("head_occupy", "头部占比", 5),
    WEIGHT_6("facial_width", "脸部宽度", 6),
    WEIGHT_7("hairline_top", "头顶发际线距离图像上边缘", 7),
    WEIGHT_8("eye_space", "双眼间距", 8),
    WEIGHT_9("eyes_center_left", "双眼中心点距图像左边缘", 9),
    WEIGHT_10("eyes_space_bottom", "双眼距图像下边缘", 10),
    WEIGHT_11("left_right_empty", "人像横向左右各空", 11),
    WEIGHT_12("eyes_close", "眼睛自然睁开", 12),
    WEIGHT_13("eyes_nature", "眼睛视线自然", 13),
    WEIGHT_14("sight_line", "双眼水平", 14),
    WEIGHT_15("mouse_nature", "嘴巴自然", 15),
    WEIGHT_16("glasses", "不佩戴墨镜或深色粗框眼镜", 16),
    WEIGHT_17("glasses_glare", "眼镜无反光", 17),
    WEIGHT_18("face_unbalance", "无阴阳脸", 18),
    WEIGHT_19("face_expression", "中性表情", 19),
    WEIGHT_20("shoulder_equal", "肩膀等高", 20),
    WEIGHT_21("shoulder_occupy", "肩部占比", 21),
    WEIGHT_22("clothes_similar", "服装突出", 22),
    WEIGHT_23("bg_shadow", "背景无阴影", 23),
    WEIGHT_24("face_color", "色彩正常", 24),
    WEIGHT_25("face_blur", "不模糊", 25),
    WEIGHT_26("face_noise", "无噪声", 26),
    WEIGHT_27("face_over_kbt", "过度曝光", 27);
    
    private int index;
    
    private String name;
    
    private String title;
    
    WeightSpec(String name, String title, int index) {
      this.name = name;
      this.title = title;
      this.index = index;
    }
    
    /**
     * Linear search by index: any value outside 1 to 27 returns null, and with duplicate indexes
     * the first constant in declaration order wins.
     */
    public static String getName(int index) {
      WeightSpec[] specs;
      int count;
      byte position;
      for (specs = values(), count = specs.length, position = 0; position < count; position++) {
        WeightSpec weightSpec = specs[position];
        if (weightSpec.getIndex() == index)
          return weightSpec.getName(); 
      } 
      return null;
    }
    
    public static String getTitle(int index) {
      WeightSpec[] specs;
      int count;
      byte position;
      for (specs = values(), count = specs.length, position = 0; position < count; position++) {
        WeightSpec weightSpec = specs[position];
        if (weightSpec.getIndex() == index)
          return weightSpec.getTitle(); 
      } 
      return null;
    }
    
    public int getIndex() {
      return this.index;
    }
    
    public String getName() {
      return this.name;
    }
    
    public String getTitle() {
      return this.title;
    }
    
    /**
     * Enum constants are shared singletons, so these setters change the value for every later
     * caller, including the static lookups and SpecWeight's lists.
     */
    public void setIndex(int index) {
      this.index = index;
    }
    
    public void setName(String name) {
      this.name = name;
    }
    
    public void setTitle(String title) {
      this.title = title;
    }
  }
}
