/*
 * Updates the progress or error state of the help-center view, selected by kind. Kind 0 shows
 * progress, kind 1 hides it, and any other value shows the error.
 */
package app.helpcenter;

import com.google.android.material.internal.HelpCenterBridge;

import java.lang.ref.WeakReference;

public final class ViewCallbackTask implements Runnable {
    public final int kind;
    public final HelpCenterBridge target;

    public ViewCallbackTask(HelpCenterBridge target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The view is looked up when the task runs, not when it is built. If the view was
                // collected in between, the lookup returns null and the task does nothing.
                HelpCenterView progressView = (HelpCenterView) ((WeakReference) this.target.a).get();
                if (progressView != null) {
                    progressView.showProgress();
                    return;
                }
                return;
            case 1:
                HelpCenterView hiddenView = (HelpCenterView) ((WeakReference) this.target.a).get();
                if (hiddenView != null) {
                    hiddenView.hideProgress();
                    return;
                }
                return;
            default:
                // Any kind other than 0 and 1 falls through to here, so an unknown code shows the
                // error state.
                HelpCenterView errorView = (HelpCenterView) ((WeakReference) this.target.a).get();
                if (errorView != null) {
                    errorView.showError();
                    return;
                }
                return;
        }
    }
}
