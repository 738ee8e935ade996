/*
 * Holds a lazily created singleton that wraps YZIDManager and turns any Throwable from it into an
 * empty id or a silent no-op. OpenIdSDK reaches this class by its full name through Tools, so
 * moving or renaming it breaks that lookup.
 */
package com.elvano.openid.base;

import android.content.Context;

import com.elvano.analysis.yzid.YZIDManager;

public class ElvanoSDK extends OpenIdBaseSDK {
    public static ElvanoSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    public String getElvanoId(Context context) {
        try {
            return YZIDManager.getInstance().getYZID(context);
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public void initYZID(Context context, Boolean isBilibiliChannel) {
        super.initYZID(context, isBilibiliChannel);
        try {
            YZIDManager.getInstance().init(context, isBilibiliChannel);
        } catch (Throwable ee) {

        }
    }

    private static class InstanceImpl {
        public static final ElvanoSDK mInstance = new ElvanoSDK();

    }

}
