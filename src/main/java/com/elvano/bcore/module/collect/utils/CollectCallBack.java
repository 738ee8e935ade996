/*
 * One method through which a collect request hands back its outcome as a JSON object.
 */
package com.elvano.bcore.module.collect.utils;

import org.json.JSONObject;

/**
 * The answer of a collect request: the server's JSON, or {"code": status + 10000} on a failed
 * post.
 */
public interface CollectCallBack {
    void callBack(JSONObject result);
}
