/*
 * Opens the support activity on a single FAQ section: run copies the SDK logging flag into the
 * caller's parameter map, passes it to ChatFragment.prepare, then starts HSMainActivity in
 * help-center mode with the section id and source "api".
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;
import com.sellerex.titan.GameApp;

import app.sdk.SdkInstance;

import java.util.Map;

public final class FaqSectionLaunchTask implements Runnable {
    public final String        sectionId;
    public final boolean       proactive;
    public final Map           params;
    public final Context       context;
    public final SdkInstance core;

    public FaqSectionLaunchTask(
            Map params, SdkInstance core, GameApp activity, String sectionId) {
        this.params = params;
        this.core = core;
        this.context = activity;
        this.sectionId = sectionId;
        this.proactive = false;
    }

    @Override
    public final void run() {
        // Mutates the map passed in, so callers reusing it see the added enableLogging entry.
        this.params.put("enableLogging", this.core.loggingEnabled);
        ChatFragment.prepare(this.params);

        Intent intent = new Intent(this.context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
        intent.putExtra("HELPCENTER_MODE", "FAQ_SECTION");
        // The id is forwarded as given; no check is made here that it is non-null or exists.
        intent.putExtra("FAQ_SECTION_ID", this.sectionId);
        intent.putExtra("source", "api");
        if (this.proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }
}
