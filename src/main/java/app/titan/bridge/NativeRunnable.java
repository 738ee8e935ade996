/*
 * Runnable that passes the long handle captured at construction to the static
 * GameApp.nRunFromUiThread.
 */
package app.titan.bridge;

import com.sellerex.titan.GameApp;

public final class NativeRunnable implements Runnable {
    public final GameApp gameApp;
    public final long callbackHandle;

    @Override
    public final void run() {
        GameApp.nRunFromUiThread(this.callbackHandle);
    }

    public NativeRunnable(final GameApp gameApp, final long callbackHandle) {
        this.gameApp = gameApp;
        this.callbackHandle = callbackHandle;
    }
}
