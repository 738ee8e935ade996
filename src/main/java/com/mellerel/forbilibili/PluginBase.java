/*
 * Static helpers that build the payloads PluginImpl sends out: status strings for failure
 * callbacks, the JSON object used to verify a login, and the parameter map for the server request
 * that returns a payment signature. They hold no state.
 */
package com.mellerel.forbilibili;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.StringUtil;
import com.elvano.bcore.base.BCoreLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

    /**
     * Joins status and message into one string. For example, -10304 and "timeout" give
     * "code:-10304|msg:timeout".
     */
    public static String generateCallBackMsg(int status, String msg) {
        return String.format("code:%d|msg:%s", status, msg);
    }

    public static final JSONObject assembleLoginPlatformParam(String gameId, String mechantId, String accessKey) {
        JSONObject jsonObject = new JSONObject();
        // A null argument becomes an empty string, so all three keys are always present. A
        // JSONException is only printed, and the object built up to that point is still returned.
        try {
            jsonObject.put("gameid", gameId==null?"":gameId);
            jsonObject.put("merchant_id",mechantId==null?"":mechantId);
            jsonObject.put("accesskey",accessKey==null?"":accessKey);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }
    public static Map<String,String> getOtherPayParams(String gamemoney, String totalFee, String notifyUrl, String orderId) {

        // Falls back to an empty string when the platform config has no osdk_conf_id.
        String osdkConfId = PlatformConfig.getInstance().getData("osdk_conf_id","");
        Map<String,String> map = new HashMap<>();
        map.put("osdk_conf_id",osdkConfId);
        map.put("other_type","OPAY");
        // The order JSON goes out Base64-encoded under "params", beside the fixed type "OPAY".
        map.put("params",StringUtil.toBase64fromString(getOtherData(gamemoney,totalFee,notifyUrl,orderId)));
        return map;
    }

    /**
     * The arguments go straight into four JSON fields and are not changed. The caller has already
     * applied the ratio and the times-100 scaling.
     */
    public static String getOtherData(String gamemoney, String  totalFee, String notifyUrl, String gameorderid) {

        Map<String, String> map = new HashMap<>();
        map.put("game_money", gamemoney);
        map.put("total_fee", totalFee);
        map.put("notify_url", notifyUrl);
        map.put("out_trade_no", gameorderid);
        String request = new JSONObject(map).toString();
        BCoreLog.d("otherRequest:" + request);
        return request;
    }
}
