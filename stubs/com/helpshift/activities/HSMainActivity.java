// Stand-in for the support vendor's activity (its SDK is not available): the screen that the
// support SDK's launch tasks start. It shows the mode and ids it was started with, hosts the web
// chat (SERVICE_MODE WEBCHAT_SERVICE_FLAG) or else the help center, given the extras, and takes the
// back presses the chat page leaves to it.
package com.helpshift.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helpcenter.HelpCenterFragment;
import app.sdk.SdkInstance;
import app.webchat.ChatFragment;
import host.ChatHost;

public class HSMainActivity extends Activity implements ChatHost {
    public ChatFragment chat;
    public Fragment screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        StringBuilder mode = new StringBuilder();
        for (String key : new String[] {"SERVICE_MODE", "HELPCENTER_MODE", "FAQ_SECTION_ID", "FAQ_PUBLISH_ID"}) {
            if (extras.getString(key) != null) {
                mode.append(mode.length() == 0 ? "" : " ").append(extras.getString(key));
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText(mode);
        root.addView(label);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (!SdkInstance.isInstalled()) {
            // Started from a notification before the game has installed the SDK: the mode alone.
            return;
        }
        if ("WEBCHAT_SERVICE_FLAG".equals(extras.getString("SERVICE_MODE"))) {
            screen = chat = new ChatFragment();
        } else {
            screen = new HelpCenterFragment();
            screen.setArguments(extras);
        }
        getFragmentManager().beginTransaction().add(container.getId(), screen).commitNow();
    }

    @Override
    public void onBackPressed() {
        if (chat != null) {
            chat.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressResult(boolean handledByWeb) {
        if (!handledByWeb) {
            super.onBackPressed();
        }
    }
}
