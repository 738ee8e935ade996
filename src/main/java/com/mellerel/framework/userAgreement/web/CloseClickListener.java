/*
 * Forwards clicks on the title bar's close icon to the owning dialog's guarded dismiss method.
 */
package com.mellerel.framework.userAgreement.web;

import android.view.View;

 class CloseClickListener implements View.OnClickListener {
    private final WebDialog dialog;

    public CloseClickListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.myDismiss();
    }
}
