/*
 * Sends one order-finished check to PlatformHttp, using the order and user ids read from a raw Map
 * when run executes.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;

import java.util.Map;

class OrderFinishCheckRunnable
  implements Runnable
{
  public final PlatformHandler handler;
  public final Map params;
  
  public OrderFinishCheckRunnable(PlatformHandler handler, Map map)
  {
    this.handler = handler;
    this.params = map;
  }
  
  /**
   * Both order_id and user_id entries must be present and non-null, or toString throws.
   */
  public void run()
  {
    // Values of any type are accepted, because toString turns each one into the string
    // PlatformHttp is given.
    PlatformHttp.orderFinishCheck(this.params.get("order_id").toString(), this.params.get("user_id").toString());
  }
}
