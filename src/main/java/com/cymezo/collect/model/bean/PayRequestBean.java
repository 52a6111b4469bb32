/*
 * Immutable request body carrying one order id, which the Kotlin null check in the constructor
 * forbids from being null.
 */
package com.cymezo.collect.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class PayRequestBean
{
  private final String order_id;
  
  public PayRequestBean(String order_id)
  {
    Intrinsics.checkParameterIsNotNull(order_id, "order_id");
    this.order_id = order_id;
  }
  
  public final String getOrder_id()
  {
    return this.order_id;
  }
}
