/*
 * Checks that WXPayEntryActivity is declared exported in the manifest that Robolectric's
 * PackageManager reads. It also checks that running the activity through setup (create, start,
 * resume) leaves it finishing, so it closes itself with no user input.
 */
package com.elvano.bs.bilibili.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatsReturnStartsAndFinishes() throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class), 0);
        assertTrue(info.exported);
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
