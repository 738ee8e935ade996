/*
 * Builds the login token's JSON text from three account fields, putting an empty string in place
 * of any null.
 */
package com.mellerel.demo.platform.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

    /**
     * The signed-in account as JSON text {username, password, game_id}, the data of the login
     * token.
     */
    public static String assembleLoginPlatformParam(String userName, String password, String gameId) {
        JSONObject json = new JSONObject();
        try {
            // Nulls become empty strings, so all three keys are always present; e.g. a null
            // password gives "password":"".
            json.put("username", userName == null ? "" : userName);
            json.put("password", password == null ? "" : password);
            json.put("game_id", gameId == null ? "" : gameId);
        } catch (JSONException e) {
            // With literal keys and string values, put is not expected to throw here; if it did,
            // the partly filled object would still be returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
