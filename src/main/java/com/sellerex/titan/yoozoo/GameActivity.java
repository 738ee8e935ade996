package com.sellerex.titan.yoozoo;

import android.os.Bundle;

import com.mellerel.openapi.MelleRel;

/**
 * The launcher activity: the Yoozoo game app, with the platform's results going to the game's
 * shared listener.
 */
public class GameActivity extends GameAppYoozoo {
    public GameActivity() {
        super(GameActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelleRel.init(this, GameResultHandler.getMelleRelListener(this));
    }
}
