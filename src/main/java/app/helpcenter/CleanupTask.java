/*
 * Runs one of two jobs on a shared HelpCenterBridge, chosen by the kind code given at
 * construction. Kind 0 wipes a resource cache both on disk and in memory. Any other kind asks the
 * help-center view to refresh, if that view still exists.
 */
package app.helpcenter;

import androidx.appcompat.widget.Utils;

import com.google.android.material.internal.HelpCenterBridge;

import java.lang.ref.WeakReference;
import java.util.Map;

import data.DataCache;

public final class CleanupTask implements Runnable {
    public final int kind;
    public final HelpCenterBridge target;

    public CleanupTask(HelpCenterBridge target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.google.android.material.datepicker.ResourceCache holder = (com.google.android.material.datepicker.ResourceCache) this.target.d;
                // The directory on disk is deleted first, then the data cache is reset and the
                // loaded-value map is cleared, so the holder ends up empty at every level.
                Utils.deleteRecursively(holder.getDirectory());
                ((DataCache) holder.dataCache).reset();
                ((Map) holder.loadedValues).clear();
                return;
            default:
                // The view is only weakly referenced and may already be gone.
                HelpCenterView view = (HelpCenterView) ((WeakReference) this.target.a).get();
                if (view != null) {
                    view.refresh();
                    return;
                }
                return;
        }
    }
}
