/*
 * Stand-in for a callback type of the bilibili game SDK (not rebuilt; see com.gsc.pub.GSCPubCommon).
 * The bilibili SDK's exit answer: the player leaves the game.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
