/*
 * Extends BaseBean with a price and a result string, both settable and readable.
 */
package com.cymezo.collect.model.bean;

import com.cymezo.collect.model.bean.base.BaseBean;

public final class PromotionBean
  extends BaseBean
{
  /**
   * Boxed, so a missing price stays null rather than reading as 0.
   */
  private Integer price;
  private String result;
  
  public final Integer getPrice()
  {
    return this.price;
  }
  
  public final String getResult()
  {
    return this.result;
  }
  
  public final void setPrice(Integer price)
  {
    this.price = price;
  }
  
  public final void setResult(String result)
  {
    this.result = result;
  }
}
