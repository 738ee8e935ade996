package com.sellerex.titan.yoozoo;

import android.content.Intent;
import android.os.Bundle;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.PurchaseManager;
import com.mellerel.openapi.MelleRel;

/**
 * Game app variant that routes purchases and selected activity lifecycle callbacks to the
 * MelleRel.
 */
public class GameAppYoozoo extends GameApp
{
    public GameAppYoozoo(Class<?> gameActivity, Class<?> gamePauseReceiverService)
    {
        super(gameActivity, gamePauseReceiverService);
    }

    @Override
    public final PurchaseManager createPurchaseManager()
    {
        return new PurchaseManagerYoozoo(this);
    }

    /**
     * Each override lets the base class handle the event first, then forwards the same arguments
     * to MelleRel.lifecycle.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelleRel.lifecycle.onNewIntent(intent);
    }

    /**
     * Permission results reach MelleRel unchanged, including requests the base class already
     * handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelleRel.lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        MelleRel.lifecycle.onSaveInstanceState(state);
    }
}
