/*
 * Callback receiving each module result as a module name, a result name and JSON text;
 * MelleRel.init relays them here.
 */
package com.mellerel.openapi;

/**
 * What the game hears back: the module ("platform"), the result's name (initResult, loginResult,
 * logoutResult, payResult, orderIdResult, exitResult, upGradeGuestResult, ...) and its JSON.
 */
public interface OnMelleRelListener {
    void onModule(String module, String fn, String json);
}
