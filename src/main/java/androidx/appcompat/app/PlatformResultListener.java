package androidx.appcompat.app;

import com.mellerel.openapi.OnMelleRelListener;
import com.sellerex.titan.yoozoo.GameResultHandler;
import com.sellerex.titan.yoozoo.PurchaseManagerYoozoo;

import org.json.JSONObject;

/**
 * Small app object of several kinds, each with its target. Kind 16 is the game's listener for the
 * platform's results and hands them to its GameResultHandler; the support SDK's generic data
 * manager keeps its store in target. The statics read one key of a JSON object.
 */
public final class PlatformResultListener implements OnMelleRelListener {
    public final int kind;
    public final Object target;

    public PlatformResultListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onModule(String module, String fn, String json) {
        GameResultHandler handler = (GameResultHandler) this.target;
        switch (fn) {
            case "payResult":
                handler.pay(json);
                break;
            case "orderIdResult":
                PurchaseManagerYoozoo.handlePayOrderIdResult(optString("order_id", GameResultHandler.result(json)));
                break;
            case "logoutResult":
                handler.logout(json);
                break;
            case "exitResult":
                handler.exit(json);
                break;
        }
    }

    /** The string under key, or null when there is none. */
    public static String optString(String key, JSONObject object) {
        return object.optString(key, null);
    }

    /** The object under key, or null when there is none. */
    public static JSONObject optJSONObject(String key, JSONObject object) {
        return object.optJSONObject(key);
    }
}
