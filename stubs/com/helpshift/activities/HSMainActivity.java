// Stand-in for the support vendor's activity (its SDK is not available): the screen that the
// support SDK's launch tasks start. It hosts the web chat and takes the back presses the page
// leaves to it.
package com.helpshift.activities;

import android.app.Activity;

import host.ChatHost;

public class HSMainActivity extends Activity implements ChatHost {
    @Override
    public void s(boolean handledByWeb) {
        if (!handledByWeb) {
            super.onBackPressed();
        }
    }
}
