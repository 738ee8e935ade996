package app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

import app.platform.PlatformInfo;

/**
 * The app's locale and version.
 */
public final class AppInfo implements PlatformInfo {
    public final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    @Override
    public String locale() {
        return Locale.getDefault().toString();
    }

    @Override
    public String appVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
