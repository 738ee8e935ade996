package com.sellerex.titan.yoozoo;

import androidx.appcompat.app.PlatformResultListener;

import com.sellerex.titan.GameApp;
import com.mellerel.openapi.OnMelleRelListener;

import org.json.JSONException;
import org.json.JSONObject;

import purchase.ResultHandlerHolder;

public class GameResultHandler {
    public PlatformResultListener callbackHandler;

    public GameResultHandler() {
        this.callbackHandler = new PlatformResultListener(16, this);
    }

    /**
     * The gameApp argument is not used; every caller gets the same shared listener from
     * ResultHandlerHolder.
     */
    public static OnMelleRelListener getMelleRelListener(GameApp gameApp) {
        return ResultHandlerHolder.handler.callbackHandler;
    }

    /**
     * The platform's results are JSON objects whose "code" is 1 on success; an unreadable result
     * reads as code 0.
     */
    public static JSONObject result(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** Code 103: the player confirmed leaving the game. */
    public void exit(String json) {
        GameApp game = GameApp.getInstance();
        if (result(json).optInt("code") == 103 && game != null) {
            game.finish();
        }
    }

    /** A signed-out player starts the game again from its sign-in. */
    public void logout(String jsonStr) {
        GameApp game = GameApp.getInstance();
        if (result(jsonStr).optInt("code") == 1 && game != null) {
            game.recreate();
        }
    }

    public void pay(String str) {
        JSONObject result = result(str);
        PurchaseManagerYoozoo.handlePaymentResult(result.optInt("code") == 1, result.optString("order_id", null));
    }
}
