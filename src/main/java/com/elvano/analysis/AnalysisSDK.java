/*
 * The single shared entry point of the analysis SDK, built lazily by its holder class on the first
 * getInstance call; getDeviceInfo passes the context straight to AppUtils.
 */
package com.elvano.analysis;

import android.content.Context;

import com.elvano.bcore.utils.AppUtils;

public class AnalysisSDK {

    public static AnalysisSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    AnalysisSDK() {
    }

    /**
     * The device data JSON of AppUtils.getDeviceData.
     */
    public String getDeviceInfo(Context context) {
        return AppUtils.getDeviceData(context);
    }

    private static class InstanceImpl {
        private static final AnalysisSDK mInstance = new AnalysisSDK();
    }
}
