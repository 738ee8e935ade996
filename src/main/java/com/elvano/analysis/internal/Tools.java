/*
 * Storage checks for the location of the analysis SDK's database.
 */
package com.elvano.analysis.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

class Tools {

    /**
     * True when the database may live on shared storage: before Android 10, with the storage
     * mounted and writable by the app.
     */
    static boolean canCacheDBInSDCard(Context context) {
        // All three conditions must hold: an API level below 29, shared storage in the
        // MEDIA_MOUNTED state, and WRITE_EXTERNAL_STORAGE granted to the caller or to this app.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
