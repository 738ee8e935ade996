/*
 * Builds the activity through its superclass and, on creation, starts the imported SDK with this
 * activity.
 */
package com.sellerex.titan.yoozoo;

import android.os.Bundle;

import com.mellerel.openapi.MelleRel;

/**
 * The launcher activity: the Yoozoo game app, which starts the platform's modules and sends their
 * results to the game's shared listener.
 */
public class GameActivity extends GameAppYoozoo {
    public GameActivity() {
        super(GameActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. The SDK's application-level hooks then run in an
        // application's own order: the base context is attached before appOnCreate. init comes
        // last, with this activity and the listener from GameResultHandler.
        super.onCreate(savedInstanceState);
        MelleRel.attachBaseContext(getApplication(), getBaseContext());
        MelleRel.appOnCreate(getApplication());
        MelleRel.init(this, GameResultHandler.getMelleRelListener(this));
    }
}
