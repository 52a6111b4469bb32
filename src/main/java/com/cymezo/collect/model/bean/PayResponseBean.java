/*
 * Mutable reply holder for a pay call, pairing an int code with error and result strings.
 */
package com.cymezo.collect.model.bean;

public final class PayResponseBean
{
  /**
   * As a primitive int, an unset code reads as 0, never null.
   */
  private int code;
  private String error;
  private String result;
  
  public final int getCode()
  {
    return this.code;
  }
  
  public final String getError()
  {
    return this.error;
  }
  
  public final String getResult()
  {
    return this.result;
  }
  
  public final void setCode(int code)
  {
    this.code = code;
  }
  
  public final void setError(String error)
  {
    this.error = error;
  }
  
  public final void setResult(String result)
  {
    this.result = result;
  }
}
