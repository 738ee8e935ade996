/*
 * Keeps the game's latest account, role and server values as text in one map that each update
 * merges into, plus the login data as an opaque object. PlatformHandler fills it before it runs
 * plug-in calls; PlatformData and convert read it through copies, so readers never change the
 * stored map.
 */
package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's current account, role and server, as the game last sent them (keys accountId, roleId,
 * roleName, roleLevel, serverId, serverName and any others, e.g. roleCreateTime, opSid), and the
 * verified login.
 */
public class GameParams {
    private final Map<String, String> mValues = new HashMap<>();
    /**
     * Set and read only through its accessors here; its type is left open.
     */
    private Object mLoginData;

    /**
     * Takes the map's non-null values as text.
     */
    public void update(Map<String, Object> values) {
        // A null map is ignored, and the stored values stay as they were.
        if (values == null) {
            return;
        }
        // Keys merge: keys absent from the new map keep their old values, and a null value is
        // skipped rather than removing the key. For example, {roleId: 7, roleName: null} changes
        // roleId to "7" and keeps the old roleName.
        for (Map.Entry<String, Object> value : values.entrySet()) {
            if (value.getValue() != null) {
                mValues.put(value.getKey(), value.getValue().toString());
            }
        }
    }

    public Map<String, String> getValues() {
        // A copy, so callers such as PlatformData.getStatsData may add keys without touching the
        // stored values.
        return new HashMap<>(mValues);
    }

    public String getAccountId() {
        return mValues.get("accountId");
    }

    public String getRoleId() {
        return mValues.get("roleId");
    }

    public String getRoleName() {
        return mValues.get("roleName");
    }

    public String getRoleLevel() {
        return mValues.get("roleLevel");
    }

    public String getServerId() {
        return mValues.get("serverId");
    }

    public String getServerName() {
        return mValues.get("serverName");
    }

    public String getData(String key, String defaultValue) {
        // The default is used only when the key is absent; a stored value is never null, because
        // update skips null values.
        String value = mValues.get(key);
        return value == null ? defaultValue : value;
    }

    public Object getLoginData() {
        return mLoginData;
    }

    public void setLoginData(Object loginData) {
        mLoginData = loginData;
    }

    /**
     * A copy for the plug-ins of the old API.
     */
    public GameData convert() {
        // Built from getValues, so the GameData does not share the stored map.
        return new GameData(getValues());
    }
}
