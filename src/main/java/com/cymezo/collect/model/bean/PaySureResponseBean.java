/*
 * Mutable reply holder with an int code and a nested ResultBean that carries a url and a filename;
 * result stays null until setResult is called.
 */
package com.cymezo.collect.model.bean;

public final class PaySureResponseBean
{
  private int code;
  private ResultBean result;
  
  public final int getCode()
  {
    return this.code;
  }
  
  public final ResultBean getResult()
  {
    return this.result;
  }
  
  public final void setCode(int code)
  {
    this.code = code;
  }
  
  public final void setResult(ResultBean result)
  {
    this.result = result;
  }
  
  public static final class ResultBean
  {
    /**
     * Typed as Object, so it keeps whatever value is set, and callers must check its type before
     * use.
     */
    private Object filename;
    private String url;
    
    public final Object getFilename()
    {
      return this.filename;
    }
    
    public final String getUrl()
    {
      return this.url;
    }
    
    public final void setFilename(Object filename)
    {
      this.filename = filename;
    }
    
    public final void setUrl(String url)
    {
      this.url = url;
    }
  }
}
