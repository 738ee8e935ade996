/*
 * Read-only view over a string map of game values, with fixed keys for server id, role id and role
 * name.
 */
package com.mellerel.framework.data;

import java.util.Map;

/**
 * The game data as the old plug-in API takes it: a copy of the platform's game data.
 */
public class GameData {
    private final Map<String, String> mValues;

    public GameData(Map<String, String> values) {
        // Keeps the caller's map itself, so later changes to that map show through here.
        mValues = values;
    }

    public String getServerId() {
        return mValues.get("serverId");
    }

    public String getRoleId() {
        return mValues.get("roleId");
    }

    public String getRoleName() {
        return mValues.get("roleName");
    }

    public String getData(String key, String defaultValue) {
        // A missing key or a null value falls back to defaultValue.
        String value = mValues.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
