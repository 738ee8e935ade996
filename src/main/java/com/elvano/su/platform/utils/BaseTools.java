/*
 * Callback interfaces for PluginTools' server answers: the ids of a created order, or a state code
 * with the raw response.
 */
package com.elvano.su.platform.utils;

/**
 * The answers of PluginTools' server calls.
 */
public class BaseTools {

    public interface IOrderIdSuccessCallBack {
        void onSuccess(String sdkOrderId, String cpOrderId);
    }

    /**
     * reqState 1 with the server's JSON answer, or another state.
     */
    public interface IOtherJsonCallBack {
        void onCallBack(int reqState, String response);
    }
}
