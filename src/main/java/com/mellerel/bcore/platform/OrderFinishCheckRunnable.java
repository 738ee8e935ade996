package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;

import java.util.Map;

class OrderFinishCheckRunnable
  implements Runnable
{
  public final PlatformHandler this$0;
  public final Map val$params;
  
  public OrderFinishCheckRunnable(PlatformHandler handler, Map map)
  {
    this.this$0 = handler;
    this.val$params = map;
  }
  
  /**
   * Both order_id and user_id entries must be present and non-null, or toString throws.
   */
  public void run()
  {
    PlatformHttp.orderFinishCheck(this.val$params.get("order_id").toString(), this.val$params.get("user_id").toString());
  }
}
