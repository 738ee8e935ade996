/*
 * Checks that OpenIdSDK creates each device id on its init call and keeps it when init runs again.
 * Before init, the shumei id reads "0" and the elvano id reads ""; after init, a second init
 * returns the same value. ElvanoSDK returns the same elvano id as OpenIdSDK. The first reads
 * expect the defaults, which relies on the fresh application data Robolectric gives each test.
 */
package com.elvano.openid.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenIdSDKTest {

    @Test
    public void makesAndKeepsTheDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();
        OpenIdSDK sdk = OpenIdSDK.getInstance();
        assertEquals("0", sdk.getShumeiId(app));
        sdk.initShumeiId(app, "app");
        String shumeiId = sdk.getShumeiId(app);
        assertNotEquals("0", shumeiId);
        sdk.initShumeiId(app, "app");
        assertEquals(shumeiId, sdk.getShumeiId(app));

        assertEquals("", sdk.getElvanoId(app));
        sdk.initElvanoId(app, false);
        String elvanoId = sdk.getElvanoId(app);
        assertFalse(elvanoId.isEmpty());
        // Running init again with true leaves the id made by the first call unchanged.
        sdk.initElvanoId(app, true);
        assertEquals(elvanoId, ElvanoSDK.getInstance().getElvanoId(app));

        // The stand-in vendor service has no advertising id; the bilibili channel asks none.
        assertEquals("", sdk.getOaid(app, false));
        assertEquals("", sdk.getOaid(app, true));
    }
}
