/*
 * Turns the sp_version JSON into display strings for three groups, third, plugin and frame, each
 * having a login part and a pay part. init picks out each group object, and the group parsers use
 * two shared helpers. One renders a login object as "name(version)"; the other renders a pay array
 * as such entries joined by "|". The frame and plugin getters join login and pay into one string,
 * while third exposes them separately. Every field starts as "" and is overwritten only when its
 * group object is present.
 */
package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

public class ConfigVersion {

    public static ConfigVersion getInstance() {
        return InstanceImpl.mInstance;
    }
    /**
     * An empty string means "not configured"; the combining getters test for it to decide which
     * parts to join.
     */
    private String thirdLoginVersion = "";
    private String thirdPayVersion = "";
    private String pluginLoginVersion = "";
    private String pluginPayVersion = "";

    private String frameLoginVersion = "";
    private String framePayVersion = "";

    ConfigVersion() {
    }

    private void parseFrameVersion(JSONObject frameObj) {
        if (frameObj == null) {
            return;
        }

        JSONObject loginObj = frameObj.getJSONObject("login_version");
        frameLoginVersion = parseLoginName(loginObj);

        JSONArray payArray = frameObj.getJSONArray("pay_version");
        framePayVersion = parsePayName(payArray);
    }

    /**
     * Renders a login object as name then version in brackets: channel_name "x" and
     * channel_version "2.1" give "x(2.1)"; a missing object gives "".
     */
    private String parseLoginName(JSONObject loginObj) {
        if (loginObj == null){
            return "";
        }
        return loginObj.getString("channel_name")+"("+loginObj.getString("channel_version")+")";
    }

    /**
     * Skips entries that are not objects, and puts "|" only between rendered entries: entries x/1
     * and y/2 give "x(1)|y(2)".
     */
    private String parsePayName(JSONArray payArray) {
        if (payArray == null){
            return "";
        }

        StringBuffer name = new StringBuffer();
        for (Object object : payArray) {
            if((object instanceof JSONObject)){
                JSONObject obj=(JSONObject)object;
                if (name.length()<=0){
                    name.append(obj.getString("channel_name")+"("+obj.getString("channel_version")+")");
                }else {
                    name.append("|"+obj.getString("channel_name")+"("+obj.getString("channel_version")+")");
                }
            }
        }
        return name.toString();
    }

    private void parsePluginVersion(JSONObject pluginObj) {
        if (pluginObj == null) {
            return;
        }

        JSONObject loginObj = pluginObj.getJSONObject("login_version");

        pluginLoginVersion = parseLoginName(loginObj);

        JSONArray payArray = pluginObj.getJSONArray("pay_version");
        pluginPayVersion = parsePayName(payArray);
    }

    private void parseThirdVersion(JSONObject thirdObj) {
        if (thirdObj == null) {
            return;
        }

        JSONObject loginObj = thirdObj.getJSONObject("login_version");

        thirdLoginVersion = parseLoginName(loginObj);

        JSONArray payArray = thirdObj.getJSONArray("pay_version");
        thirdPayVersion = parsePayName(payArray);
    }

    /**
     * Joins with "|" only when both parts are non-empty: login "a(1)" and pay "b(2)|c(3)" give
     * "a(1)|b(2)|c(3)"; pay alone returns just the pay part.
     */
    public String getFrameVersion() {
        if (TextUtils.isEmpty(frameLoginVersion)
                && TextUtils.isEmpty(framePayVersion)) {

            return "";
        } else if (TextUtils.isEmpty(frameLoginVersion)) {
            return framePayVersion;

        } else if (TextUtils.isEmpty(framePayVersion)) {
            return frameLoginVersion;
        } else {
            return frameLoginVersion + "|" + framePayVersion;
        }
    }

    public String getPluginVersion() {
        if (TextUtils.isEmpty(pluginLoginVersion)
                && TextUtils.isEmpty(pluginPayVersion)) {

            return "";
        } else if (TextUtils.isEmpty(pluginLoginVersion)) {
            return pluginPayVersion;

        } else if (TextUtils.isEmpty(pluginPayVersion)) {
            return pluginLoginVersion;
        } else {
            return pluginLoginVersion + "|" + pluginPayVersion;
        }
    }

    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    /**
     * If a group key is missing, its parser returns at once and that group's fields keep their
     * earlier values, which are "" before any init. Each group is parsed on its own, so the order
     * of the three calls does not affect the result.
     */
    public void init(String versionInfo) {
        JSONObject jsonObject = JsonUtils.parseObject(versionInfo);
        if (null == jsonObject) {
            BCoreLog.w("init version config failed, ignored");
            return;
        }

        JSONObject thirdObj = jsonObject.getJSONObject("third_version");
        parseThirdVersion(thirdObj);

        JSONObject pluginObj = jsonObject.getJSONObject("plugin_version");
        parsePluginVersion(pluginObj);

        JSONObject frameObj = jsonObject.getJSONObject("frame_version");
        parseFrameVersion(frameObj);
    }

    /**
     * Lazy holder: the instance is created once, when getInstance first touches this class.
     */
    private static class InstanceImpl {

        private static final ConfigVersion mInstance = new ConfigVersion();

        private InstanceImpl() {
        }
    }
}
