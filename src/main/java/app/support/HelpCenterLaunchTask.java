/*
 * Opens the support activity on the help-center main page, following the same steps as the chat
 * and FAQ launchers: logging flag into the caller's map, ChatFragment.prepare, then HSMainActivity
 * with source "api".
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import com.helpshift.activities.HSMainActivity;
import com.sellerex.titan.GameApp;

import app.sdk.SdkInstance;

import java.util.Map;

public final class HelpCenterLaunchTask implements Runnable {
    public final boolean proactive;
    public final Map params;
    public final Context context;
    public final SdkInstance core;

    public HelpCenterLaunchTask(
            Map params, SdkInstance core, GameApp activity) {
        this.params = params;
        this.core = core;
        this.context = activity;
        this.proactive = false;
    }

    @Override
    public final void run() {
        // The flag comes from core.loggingEnabled, which the install task sets from the
        // enableLogging option, so a launch before install sends whatever value the field holds
        // then.
        this.params.put("enableLogging", this.core.loggingEnabled);
        ChatFragment.prepare(this.params);

        Intent intent = new Intent(this.context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
        intent.putExtra("HELPCENTER_MODE", "APP_MAIN_PAGE");
        intent.putExtra("source", "api");

        if (this.proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }
}
