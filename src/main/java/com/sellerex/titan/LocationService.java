/*
 * Receives location fixes and the location-permission result for the game, and declares a native
 * locationChanged entry point. Starting and stopping updates, opening system settings and handling
 * each fix are all handed to task objects, with this service passed in, and those tasks run on the
 * UI thread or the game view. lastLocation is static and holds the latest fix delivered, whatever
 * its quality. isBetterLocation is a separate static test that compares two fixes by age, accuracy
 * and provider.
 */
package com.sellerex.titan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.widget.FaqLocationTask;
import androidx.appcompat.widget.KeyboardLocationTask;

import app.support.BackgroundTask;

import java.util.concurrent.FutureTask;

import app.titan.bridge.PlatformQueryCallable;
import tasks.ViewActionTask;

public class LocationService implements LocationListener, GameApp.ActivityEventListener {
   /**
    * Overwritten on every fix, without filtering through isBetterLocation.
    */
   public static Location lastLocation = null;
   public final String[] requiredPermissions;
   public final GameApp game;
   public final LocationManager locationManager;
   /**
    * Set only through init.
    */
   public long updateInterval;
   public String providerName;

   public LocationService() {
      this.requiredPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
      this.game = GameApp.getInstance();
      this.locationManager = (LocationManager)this.game.getSystemService(Context.LOCATION_SERVICE);
   }

   /**
    * A null location is never better, and any non-null location beats a null current. A fix more
    * than 120000 ms (2 minutes) newer wins outright, and one more than 2 minutes older loses
    * outright. Exactly 120000 ms newer does not count as significantly newer.
    */
   public static boolean isBetterLocation(Location location, Location current) {
      boolean better = false;
      if(current == null && location != null) {
         better = true;
      } else if(location != null) {
         long timeDelta = location.getTime() - current.getTime();
         boolean significantlyNewer;
         if(timeDelta > 120000L) {
            significantlyNewer = true;
         } else {
            significantlyNewer = false;
         }

         boolean significantlyOlder;
         if(timeDelta < -120000L) {
            significantlyOlder = true;
         } else {
            significantlyOlder = false;
         }

         boolean newer;
         if(timeDelta > 0L) {
            newer = true;
         } else {
            newer = false;
         }

         if(significantlyNewer) {
            better = true;
         } else if(!significantlyOlder) {
            // A smaller getAccuracy value means a tighter fix. The difference is truncated to an
            // int, so 0.6 becomes 0, which counts as neither more nor less accurate.
            int accuracyDelta = (int)(location.getAccuracy() - current.getAccuracy());
            boolean lessAccurate;
            if(accuracyDelta > 0) {
               lessAccurate = true;
            } else {
               lessAccurate = false;
            }

            boolean moreAccurate;
            if(accuracyDelta < 0) {
               moreAccurate = true;
            } else {
               moreAccurate = false;
            }

            boolean significantlyLessAccurate;
            if(accuracyDelta > 200) {
               significantlyLessAccurate = true;
            } else {
               significantlyLessAccurate = false;
            }

            String provider = location.getProvider();
            String currentProvider = current.getProvider();
            boolean sameProvider;
            // Two null providers count as the same provider.
            if(provider == null) {
               if(currentProvider == null) {
                  sameProvider = true;
               } else {
                  sameProvider = false;
               }
            } else {
               sameProvider = provider.equals(currentProvider);
            }

            // Example: current accuracy 20, new fix 30 s newer with accuracy 50. The delta is 30,
            // so the fix is less accurate but not significantly so (at most 200). It wins only if
            // it comes from the same provider.
            if(moreAccurate) {
               better = true;
            } else if(newer && !lessAccurate) {
               better = true;
            } else if(newer && !significantlyLessAccurate && sameProvider) {
               better = true;
            }
         }
      }

      return better;
   }

   public void init(long listener) {
      // The argument is stored as the update interval regardless of its parameter name.
      this.updateInterval = listener;
   }

   public boolean isEnabled() {
      boolean enabled = false;
      int mode = Settings.Secure.LOCATION_MODE_OFF;
      try {
         // If the setting is missing, mode stays LOCATION_MODE_OFF and this reports disabled.
         mode = Settings.Secure.getInt(this.game.getContentResolver(), Settings.Secure.LOCATION_MODE);
      } catch (Settings.SettingNotFoundException e) {
      }

      // Any mode other than off counts as enabled.
      if(mode != Settings.Secure.LOCATION_MODE_OFF) {
         enabled = true;
      }

      return enabled;
   }

   public void onLocationChanged(Location location) {
      lastLocation = location;
      // The fix is stored statically before the task is posted, so lastLocation is already current
      // when the task runs.
      this.game.runOnView(new ViewActionTask(this, location, 8, 0));
   }

   public void onProviderDisabled(String provider) {
   }

   public void onProviderEnabled(String provider) {
   }

   /**
    * Only request code 1 is handled. The listener is removed on the first such result, granted or
    * not. names and results are parallel arrays.
    */
   public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
      if(requestCode == 1) {
         this.game.removeActivityEventListener(this);
         String[] permissions = this.requiredPermissions;
         int count = permissions.length;

         // Checks each required permission; currently only fine location is listed. A match in
         // names with a granted result posts one BackgroundTask for that permission.
         for(int index = 0; index < count; ++index) {
            String permission = permissions[index];
            boolean granted = false;

            for(int i = 0; i < names.length; ++i) {
               if(names[i].equals(permission) && results[i] == PackageManager.PERMISSION_GRANTED) {
                  granted = true;
                  break;
               }
            }

            if(granted) {
               GameApp.getInstance().runOnUiThread(new BackgroundTask(this, this, 6));
            }
         }
      }

   }

   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

   /**
    * Blocks the calling thread in task.get until the UI thread has run the query. Any exception,
    * including one thrown by the query, leaves the result false.
    */
   public boolean showSystemSettings() {
      boolean shown = false;
      try {
         FutureTask task = new FutureTask(new PlatformQueryCallable(1, this));
         this.game.runOnUiThread(task);
         try {
            shown = ((Boolean)task.get()).booleanValue();
         } catch (Exception e) {
            e.getCause();
         }
      } catch (Exception e) {
      }

      return shown;
   }

   public void startUpdatingLocation() {
      // Starting and stopping updates both run on the UI thread as tasks that receive this
      // service.
      GameApp.getInstance().runOnUiThread(new FaqLocationTask(this, this, 9));
   }

   @SuppressLint({"MissingPermission"})
   public void stopUpdatingLocation() {
      GameApp.getInstance().runOnUiThread(new KeyboardLocationTask(this, this, 8));
   }

   public static native void locationChanged(long listener, double latitude, double longitude);
}
