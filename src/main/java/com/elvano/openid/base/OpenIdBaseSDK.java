/*
 * Starts the id SDKs by passing the context and the channel flag on to OpenIdSDK's initOAID.
 */
package com.elvano.openid.base;

import android.content.Context;

/**
 * Base of the id SDKs: before an install id is made, the advertising id is set up.
 */
public class OpenIdBaseSDK {

    public void initYZID(Context context, Boolean isBilibiliChannel) {
        OpenIdSDK.getInstance().initOAID(context, isBilibiliChannel);
    }
}
