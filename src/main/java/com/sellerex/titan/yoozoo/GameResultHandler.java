package com.sellerex.titan.yoozoo;

import androidx.appcompat.app.f0_2;

import com.sellerex.titan.GameApp;
import com.mellerel.openapi.OnMelleRelListener;

import purchase.ResultHandlerHolder;

public class GameResultHandler {
    public f0_2 callbackHandler;

    public GameResultHandler() {
        this.callbackHandler = new f0_2(16, this);
    }

    /**
     * The gameApp argument is not used; every caller gets the same shared listener from
     * ResultHandlerHolder.
     */
    public static OnMelleRelListener getMelleRelListener(GameApp gameApp) {
        return ResultHandlerHolder.instance.handler;
    }

    public void exit(String tag) {
    }

    public void logout(String jsonStr) {
    }

    public void pay(String str) {
    }
}
