/*
 * Runnable with two jobs picked by constructor: the SDK form throttles unread-count fetches, and
 * the surface form sets whether the GL view keeps the screen on.
 */
package app.support;

import android.content.SharedPreferences;

import androidx.appcompat.widget.UnreadCountTask;
import androidx.appcompat.widget.Utils;

import app.core.UnreadCountFetcher;
import app.sdk.SdkInstance;

import com.sellerex.titan.GL2JNISurfaceView;

public final class ScreenTask implements Runnable {
    /**
     * 0 when built from an SdkInstance, 1 when built from a surface view; no other value is set by
     * the constructors.
     */
    public final int     kind;
    public final Object  target;
    /**
     * For kind 1 the keep-screen-on flag; the SdkInstance constructor always sets it to true.
     */
    public final boolean enable;

    public ScreenTask(SdkInstance core) {
        this.kind = 0;
        this.target = core;
        this.enable = true;
    }

    public ScreenTask(GL2JNISurfaceView view, boolean locked) {
        this.kind = 1;
        this.target = view;
        this.enable = locked;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SdkInstance core = (SdkInstance) this.target;
                boolean forceOnline = this.enable;
                if (forceOnline) {
                    UnreadCountFetcher fetcher = core.unreadCounts;
                    fetcher.getClass();
                    long now = System.currentTimeMillis();

                    final long LONG_REFRESH_MS = 1000 * 60 * 5;
                    final long SHORT_REFRESH_MS = 1000 * 60;

                    // Get latest access time from disk
                    long lastApiAccessTime =
                            fetcher.settings.storage.preferences
                                    .getLong("last_unread_count_api_access", 0L);
                    boolean isOnline = fetcher.connectivity.isOnline();
                    // Online devices may fetch every minute, offline ones every five minutes; a
                    // stored time of 0 means never fetched. Example: online with the last fetch 30
                    // s ago, pending work is cancelled; at 90 s a fetch starts.
                    long refreshInterval = isOnline ? SHORT_REFRESH_MS : LONG_REFRESH_MS;

                    if ((lastApiAccessTime != 0) && ((now - lastApiAccessTime) < refreshInterval)) {
                        fetcher.cancelPending();
                    } else {
                        SharedPreferences prefs = fetcher.settings.storage.preferences;
                        SharedPreferences.Editor editor = prefs.edit();
                        // The access time is saved before the fetch is submitted, so another run
                        // in the same interval is throttled even if this fetch has not finished.
                        editor.putLong("last_unread_count_api_access", now);
                        if (!editor.commit()) {
                            editor.commit();
                        }
                        Utils.logDebug("rqUnrdCntHdlr",
                                "Fetching unread count from remote.", null);
                        fetcher.executor.submit(new UnreadCountTask(6, fetcher));
                    }
                } else {
                    SdkInstance sdk = (SdkInstance) this.target;
                    sdk.unreadCounts.cancelPending();
                }
                break;
            }
            case 1: {
                GL2JNISurfaceView surface = (GL2JNISurfaceView) this.target;
                surface.setKeepScreenOn(this.enable);
                break;
            }
        }
    }
}
