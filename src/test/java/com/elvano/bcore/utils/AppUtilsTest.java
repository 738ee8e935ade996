/*
 * Checks the JSON that AppUtils builds for collecting data and device data against the values
 * Android and DeviceUtil report under Robolectric. The application is attached first. Then the
 * test reads the channel id, the collecting data and, last, the device data. Device data is kept
 * in the static field mDeviceInfo, so the test clears it by reflection before building it. That
 * way the result reflects this test's setup, not one built earlier in the run.
 */
package com.elvano.bcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.elvano.bcore.base.BCoreModuleManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void buildsTheChannelCollectingAndDeviceData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BCoreModuleManager.getInstance().attachBaseContext(app, app);
        assertEquals("0010000", AppUtils.getChannelId(app));

        JSONObject collecting = new JSONObject(AppUtils.getCollectingData(app));
        // The collecting data's idfv carries the same value as the channel id read above.
        assertEquals("0010000", collecting.getString("idfv"));
        assertEquals(app.getPackageName(), collecting.getString("bundle_id"));
        assertEquals(Build.MODEL, collecting.getString("device_type"));
        assertEquals(Build.VERSION.RELEASE, collecting.getString("os_version"));
        assertEquals(DeviceUtil.getNetworkType(app), collecting.getString("network"));
        assertEquals("", collecting.getString("idfa"));

        // The device data is kept for the process: drop what another test of this run built.
        Field cache = AppUtils.class.getDeclaredField("mDeviceInfo");
        cache.setAccessible(true);
        // The first argument of set is null because mDeviceInfo is static, and a null value
        // empties the cache so getDeviceData builds the data afresh.
        cache.set(null, null);
        JSONObject device = new JSONObject(AppUtils.getDeviceData(app));
        assertFalse(device.getString("device_id").isEmpty());
        assertEquals(DeviceUtil.getDeviceId(app), device.getString("device_id"));
        assertEquals(BCoreModuleManager.getInstance().getSdkVersion(), device.getString("sdk_version"));
        assertEquals("bilibili(1.0.0)", device.getString("login_version"));
        assertEquals("platform(4.5.4)|platform(4.5.4)", device.getString("framework_version"));
        assertEquals("android", device.getString("os"));
        // For example "320x480": digits, an x, digits.
        assertTrue(device.getString("screen_resolution").matches("\\d+x\\d+"));
    }
}
