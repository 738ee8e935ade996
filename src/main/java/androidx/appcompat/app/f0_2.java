package androidx.appcompat.app;

import com.mellerel.openapi.OnMelleRelListener;
import com.sellerex.titan.yoozoo.GameResultHandler;
import com.sellerex.titan.yoozoo.PurchaseManagerYoozoo;

import org.json.JSONObject;

/**
 * Small app object of several kinds, with b as its target. Kind 16 is the game's listener for the
 * platform's results and hands them to its GameResultHandler; the support SDK's generic data
 * manager keeps its store in b. The statics read one key of a JSON object.
 */
public final class f0_2 implements OnMelleRelListener {
    public final int a;
    public final Object b;

    public f0_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onModule(String module, String fn, String json) {
        GameResultHandler handler = (GameResultHandler) this.b;
        switch (fn) {
            case "payResult":
                handler.pay(json);
                break;
            case "orderIdResult":
                PurchaseManagerYoozoo.handlePayOrderIdResult(l("order_id", GameResultHandler.result(json)));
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
    public static String l(String key, JSONObject object) {
        return object.optString(key, null);
    }

    /** The object under key, or null when there is none. */
    public static JSONObject k(String key, JSONObject object) {
        return object.optJSONObject(key);
    }
}
