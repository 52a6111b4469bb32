/*
 * Generic reply wrapper extending BaseBean with a message, a typed result and an int total_result
 * count.
 */
package com.cymezo.collect.model.bean;

import com.cymezo.collect.model.bean.base.BaseBean;

public class SurroundingsResult<T> extends BaseBean {
  String msg;
  
  T result;
  
  int total_result;
  
  public String getMsg() {
    return this.msg;
  }
  
  public T getResult() {
    return this.result;
  }
  
  public int getTotal_result() {
    return this.total_result;
  }
  
  public void setMsg(String msg) {
    this.msg = msg;
  }
  
  public void setResult(T result) {
    this.result = result;
  }
  
  public void setTotal_result(int total_result) {
    this.total_result = total_result;
  }
  
  @Override
  public String toString() {
    // Concatenation prints null for an unset msg or result and otherwise uses result's own
    // toString.
    return "SurroundingsResult{msg='" + this.msg + "', total_result=" + this.total_result + ", result=" + this.result
        + "}";
  }
}
