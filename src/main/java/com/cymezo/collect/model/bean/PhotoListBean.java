/*
 * Reply holder pairing an int code with a list of ResultBean entries, each carrying a filename, an
 * order id and a url as strings.
 */
package com.cymezo.collect.model.bean;

import java.util.List;

public final class PhotoListBean
{
  private int code;
  /**
   * setResult stores the caller's list reference directly, so later changes to that list show
   * through getResult; the field is null until set.
   */
  private List<ResultBean> result;
  
  public final int getCode()
  {
    return this.code;
  }
  
  public final List<ResultBean> getResult()
  {
    return this.result;
  }
  
  public final void setCode(int code)
  {
    this.code = code;
  }
  
  public final void setResult(List<ResultBean> result)
  {
    this.result = result;
  }
  
  /**
   * Plain per-entry holder whose three strings are independent of each other, and none of them is
   * checked for null.
   */
  public static final class ResultBean
  {
    private String filename;
    private String order_id;
    private String url;
    
    public final String getFilename()
    {
      return this.filename;
    }
    
    public final String getOrder_id()
    {
      return this.order_id;
    }
    
    public final String getUrl()
    {
      return this.url;
    }
    
    public final void setFilename(String filename)
    {
      this.filename = filename;
    }
    
    public final void setOrder_id(String order_id)
    {
      this.order_id = order_id;
    }
    
    public final void setUrl(String url)
    {
      this.url = url;
    }
  }
}
