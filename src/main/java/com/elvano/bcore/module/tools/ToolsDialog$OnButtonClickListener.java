package com.elvano.bcore.module.tools;

import android.view.View;

/**
 * Told which button of a ToolsDialog was clicked, after the dialog is dismissed.
 */
interface ToolsDialog$OnButtonClickListener {
    void onClick(View button);
}
