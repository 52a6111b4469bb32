/*
 * Serializable upload reply extending BaseBean, holding a file url, an order id and a size list of
 * Integers, all package-private.
 */
package com.cymezo.collect.model.bean;

import com.cymezo.collect.model.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UploadResultBean extends BaseBean implements Serializable {
  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 3L;
  
  String file_url;
  
  String order_id;
  
  /**
   * Stored by reference as set, and null until setSize is called.
   */
  List<Integer> size;
  
  public String getFile_url() {
    return this.file_url;
  }
  
  public String getOrder_id() {
    return this.order_id;
  }
  
  public List<Integer> getSize() {
    return this.size;
  }
  
  public void setFile_url(String file_url) {
    this.file_url = file_url;
  }
  
  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }
  
  public void setSize(List<Integer> size) {
    this.size = size;
  }
}
