/*
 * Checks that handerDevice fills a DeviceInfoModel from a set-up activity and a default
 * PreDefined. The SIM operator and ANDROID_ID are set first, so those fields come out known.
 */
package com.android.data.sdk.domain.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.data.sdk.PreDefined;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoModelTest {

    @Test
    public void fillsDeviceAndAppFieldsFromAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        // The ID has whitespace inside and around it; getUdid comes back as "abc", so all
        // whitespace is removed, not just trimmed.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, " ab c\n");

        DeviceInfoModel model = new DeviceInfoModel();
        model.handerDevice(activity, new PreDefined());

        assertEquals(3, model.getPlatform());
        assertEquals(5, model.getNet());
        assertEquals(2, model.getOperators());
        assertEquals(Build.MODEL, model.getModel());
        assertEquals(Build.VERSION.RELEASE, model.getPf_ver());
        assertEquals("abc", model.getUdid());
        // Width and height joined by "*".
        assertEquals("320*470", model.getDp());
        assertEquals("0", model.getVersion_code());
        assertEquals("0", model.getIdfa());
    }
}
