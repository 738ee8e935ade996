/*
 * Sends plug-in results back to the game through PlatformCallback. Each method builds the base
 * result from msg and code, adds its own field, and sends it under an event name: a fixed name for
 * callOtherFunction, or the function's own name for other plug-in calls.
 */
package com.mellerel.bcore.platform;

import com.elvano.android.framework.json.JSONObject;

/**
 * Results of callOtherFunction and of a plug-in's own functions.
 */
public class PlatformCallbackHandler {

    /**
     * One shared instance, created by the holder class the first time this is called.
     */
    public static PlatformCallbackHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    PlatformCallbackHandler() {
    }

    /**
     * As callOtherFunctionResult {code, msg, function}.
     */
    public void callOtherFunctionResult(String function, String msg, int code) {
        JSONObject json = PlatformCallback.result(msg, code);
        // The original function name goes into the payload because every such result shares one
        // event name.
        json.put("function", function);
        PlatformCallback.send("callOtherFunctionResult", json);
    }

    /**
     * Under the plug-in function's own name, with its data when there is one.
     */
    public void callExtraResult(String function, int code, String msg, Object data) {
        JSONObject json = PlatformCallback.result(msg, code);
        // A null data leaves the key out, so the receiver sees only the base result.
        if (data != null) {
            json.put("data", data);
        }
        // The event name is the plug-in function itself, so each function's result arrives under
        // its own name.
        PlatformCallback.send(function, json);
    }

    private static class InstanceImpl {
        private static final PlatformCallbackHandler mInstance = new PlatformCallbackHandler();
    }
}
