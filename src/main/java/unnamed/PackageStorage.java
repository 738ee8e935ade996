/*
 * Lays out where packages live and which versions they have. Downloads go under the app cache
 * directory and installs under the files directory, as "platform" or "packages/<name>", and a
 * version counts as installed when a subdirectory named by its number exists. Versions are kept in
 * the "package_versions" preferences under each package's name, with the platform under
 * "platform". Every method reads the context from AppContextHolder, so that context must be set
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the platform and the named packages are downloaded and installed (dir/version), and the
 * versions that the package config names, kept in shared preferences ("platform" for the platform).
 */
public class PackageStorage {
    private static final String PLATFORM = "platform";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("package_versions", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but the new value can be read back at once.
     */
    public static void saveVersion(String name, int version) {
        prefs().edit().putInt(name, version).apply();
    }

    /** The packages with a saved version; the list may be changed. */
    public static List<String> getSavedPackageNames() {
        // A copy of the keys, so removing "platform" leaves the stored preferences untouched.
        List<String> names = new ArrayList<>(prefs().getAll().keySet());
        names.remove(PLATFORM);
        return names;
    }

    public static boolean isPlatformInstalled(int version) {
        // For example, version 3 checks <files>/platform/3.
        return new File(getPlatformDir(), String.valueOf(version)).exists();
    }

    public static boolean isInstalled(String name, int version) {
        return new File(getPackageDir(name), String.valueOf(version)).exists();
    }

    /** A config without data names no platform and no package: every version becomes 0. */
    public static void handleMissingConfig() {
        saveVersion(PLATFORM, 0);
        handleMissingPackages();
    }

    /** A config without a package list: every saved package becomes 0. */
    public static void handleMissingPackages() {
        for (String name : getSavedPackageNames()) {
            saveVersion(name, 0);
        }
    }

    public static String getPackageDownloadDir(String name) {
        return new File(AppContextHolder.getContext().getCacheDir(), "packages/" + name).getPath();
    }

    public static String getPackageDir(String name) {
        return new File(AppContextHolder.getContext().getFilesDir(), "packages/" + name).getPath();
    }

    public static String getPlatformDownloadDir() {
        return new File(AppContextHolder.getContext().getCacheDir(), PLATFORM).getPath();
    }

    public static String getPlatformDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), PLATFORM).getPath();
    }
}
