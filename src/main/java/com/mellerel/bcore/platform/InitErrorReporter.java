/*
 * Callback that PlatformClass invokes with the exception when platform init fails; it records the
 * failure through StatsInternal under the step name "Error:Init".
 */
package com.mellerel.bcore.platform;

import android.util.Log;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.common.other.PlatformClass;
import com.elvano.bcore.module.stat.StatsInternal;

class InitErrorReporter
  implements PlatformClass.ImplErrornable
{
  public final PlatformHandler handler;
  
  public InitErrorReporter(PlatformHandler handler)
  {
    this.handler = handler;
  }
  
  /**
   * Reports an init failure twice: once as a funnel step and once as an error event carrying the
   * full stack trace.
   */
  public void run(Exception exception)
  {
    // The funnel report uses step value "1" and PlatformData's funnel stats data; the label text
    // is sent as is.
    StatsInternal.getInstance().reportMelleRelFunnel("Error:Init", "1", "打开游戏崩溃", PlatformData.getInstance().getFunnelStatsData());
    // Log.getStackTraceString renders the whole stack, including causes, to one string, which is
    // sent with PlatformData's regular stats data.
    StatsInternal.getInstance().report("Error:Init", "打开游戏崩溃", Log.getStackTraceString(exception), PlatformData.getInstance().getStatsData());
  }
}
