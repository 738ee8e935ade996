/*
 * Holds the SDK's key/value configuration in one process-wide instance. initConfigFile has to run
 * first: it reads bcore_config.json into mBaseInfo, then reads bcore_module_config.json. From that
 * second file, objects carrying module_name are returned to the caller as modules, and every other
 * value is merged into mBaseInfo as text. It also reads opId and hands the sp_version file to
 * ConfigVersion. attachBaseContext merges further entries into the same map, and the getters read
 * from it, falling back to defaults when a value is absent or empty.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigHandler {

    /**
     * Lazy holder: InstanceImpl is initialised on first call, and JVM class initialisation creates
     * the instance exactly once.
     */
    public static final ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Stays null until initConfigFile parses the base file; a non-null map is what makes later
     * initConfigFile calls return early.
     */
    private Map<String, String> mBaseInfo;
    private String gameId;
    private String opId;

    ConfigHandler() {
    }

    /**
     * Needs mBaseInfo to exist already, so initConfigFile must have loaded the base file. Each
     * object in "sdk_list" is flattened and merged, and later entries overwrite earlier ones:
     * [{"a":"1"},{"a":"2"}] leaves a=2.
     */
    public void attachBaseContext(String baseInfo) {
        if (TextUtils.isEmpty(baseInfo)) {
            return;
        }
        JSONArray baseArray = JsonUtils.parseObject(baseInfo).getJSONArray("sdk_list");

        if (baseArray == null || baseArray.isEmpty()) {
            BCoreLog.w("config module content is empty,");
            return;
        }

        for (Object object : baseArray) {
            if (null == object || !(object instanceof JSONObject)) {
                continue;
            }
            JSONObject jsonObject = JsonUtils.parseObject(object.toString());
            mBaseInfo.putAll(StringUtil.jsonToMap(jsonObject));
        }
    }

    public String getConfigInfo(String key, String defaultValue) {
        String value = null;
        if (null != mBaseInfo) {
            value = mBaseInfo.get(key);
        }
        // An empty stored value counts as missing: a key stored as "" with default "x" yields "x".
        value = TextUtils.isEmpty(value) ? defaultValue : value;
        return value;
    }
    
    public String getGameId() {
        // Caches only a non-empty result; when yz_game_id is absent, "" is returned and the lookup
        // is repeated on the next call.
        if (TextUtils.isEmpty(gameId)) {
            gameId = getConfigInfo("yz_game_id", "");
        }
        return gameId;
    }

    public String getOpId(){
        return opId;
    }

    /**
     * Reads the lookup key from the "key" entry of the map. A missing map or entry gives null,
     * while an unknown key gives "".
     */
    public String getValue(Map<String, Object> values) {
        BCoreLog.d("getValue");
        if (null == values || values.get("key") == null) {
            BCoreLog.w("getValue failed, please put key");
            return null;
        }

        String key = StringUtil.toString(values.get("key"));
        String value = getConfigInfo(key, "");
        BCoreLog.d(key + "=" + value);
        return value;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        BCoreLog.d("read file start");
        Map<String, JSONObject> modulesMap = new HashMap<String, JSONObject>();
        // Once the base file has loaded, later calls return an empty map, so the module list is
        // only available from the call that loaded it. This also holds when that call stopped at
        // the module file.
        if(mBaseInfo != null){
            BCoreLog.d("init file success");
            return modulesMap;
        }

        String baseContent = AppUtils.readFileToString(context, "bcore_config.json");
        if (TextUtils.isEmpty(baseContent)) {
            BCoreLog.e("init config file failed, file is empty, please check file bcore_config.json");
            return modulesMap;
        }
        // Numbers and booleans are kept as their text, so every value reads as a String.
        mBaseInfo = StringUtil.jsonToMap(JsonUtils.parseObject(baseContent));
        BCoreLog.v("baseInfo: " + mBaseInfo);
        if (null != mBaseInfo && !mBaseInfo.isEmpty()) {
            BCoreLog.d("read config file end");

            String modulesContent = AppUtils.readFileToString(context, "bcore_module_config.json");
            if (TextUtils.isEmpty(modulesContent)) {
                BCoreLog.e("init module config file failed, file is empty, please check file bcore_module_config.json");
                return modulesMap;
            }

            // opId is read at most once, from yz_sdk.sdk_list[0].extr.opid; if any step is missing
            // or has the wrong type, the lookup throws and opId becomes "0".
            if(TextUtils.isEmpty(opId)){
                try{
                    org.json.JSONObject object = new org.json.JSONObject(modulesContent);
                    org.json.JSONObject optObj = object.getJSONObject("yz_sdk");
                    org.json.JSONArray  sdkListArray = optObj.getJSONArray("sdk_list");
                    opId =  sdkListArray.getJSONObject(0).getJSONObject("extr").getString("opid");
                }catch (Exception e){
                    e.printStackTrace();
                    opId = "0";
                }

            }

            // The same content was parsed with org.json for opId; it is parsed again here with the
            // framework JSON, whose entries the loop below walks.
            JSONObject modulesInfo = JsonUtils.parseObject(modulesContent);
            BCoreLog.v("modulesInfo: " + modulesInfo);

            if (null != modulesInfo && !modulesInfo.isEmpty()) {
                for (Map.Entry<String, Object> next : modulesInfo.entrySet()) {
                    String key = next.getKey();
                    Object value = next.getValue();

                    BCoreLog.v("key: " + key + ", value: " + value);

                    if (value == null) {
                        BCoreLog.w("key: " + key + ", value is empty");
                    } else if (value instanceof JSONObject) {
                        JSONObject jsonObject = JsonUtils.parseObject(value.toString());
                        if (jsonObject.containsKey("module_name")) {
                            String moduleName = jsonObject.getString("module_name");
                            BCoreLog.d("module: " + moduleName + " read success");
                            modulesMap.put(moduleName, jsonObject);
                        } else {
                            BCoreLog.d("key: " + key + " read success");
                            mBaseInfo.put(key, value.toString());
                        }
                    } else {
                        BCoreLog.d("key: " + key + " read success");
                        mBaseInfo.put(key, value.toString());
                    }
                }

                // With no modules found, the method returns before ConfigVersion.init, leaving the
                // version strings empty.
                if (modulesMap.isEmpty()) {
                    BCoreLog.e("init module config file failed, no module, please check file bcore_module_config.json");
                    return modulesMap;
                }
                BCoreLog.d("init module config file end");
                BCoreLog.d("module count " + modulesMap.size());

                //设置版本信息
                String versionContent = AppUtils.readFileToString(context, "sp_version");
                // Version parsing runs only after at least one module has been found.
                ConfigVersion.getInstance().init(versionContent);

                BCoreLog.d("init config file end");

                return modulesMap;

            } else {
                BCoreLog.e("init module config file failed, convert wrong, please check file bcore_module_config.json");
                BCoreLog.e("file content: " + modulesContent);
                return modulesMap;
            }

        } else {
            BCoreLog.e("init config file failed, convert wrong, please check file bcore_config.json");
            BCoreLog.e("file content: " + baseContent);
            return modulesMap;
        }
    }

    /**
     * Lazy holder for the ConfigHandler singleton.
     */
    private static class InstanceImpl {

        private static final ConfigHandler mInstance = new ConfigHandler();

        private InstanceImpl() {
        }
    }
}
