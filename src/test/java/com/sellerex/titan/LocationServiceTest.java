/*
 * Drives the location service against a started engine. Starting updates first asks for the
 * fine-location permission. Once the permission is granted, GPS readings reach the engine as
 * locationChanged calls tagged with the id given to init, and stopping updates silences later
 * readings. Opening the system settings blocks the calling thread until the UI thread has started
 * the settings activity. A second test pins the rules of isBetterLocation with locations placed
 * around a fixed time.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Builds a location whose longitude is always 2.5, so a reading at latitude 1.5 shows up as
     * "locationChanged 7 1.5 2.5" when the service was given id 7.
     */
    static Location fix(String provider, double latitude, long time, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(2.5);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void asksForThePermissionThenSendsFixesToTheEngine() throws Exception {
        GameApp game = Engine.start();
        LocationService service = new LocationService();
        service.init(7L);
        ShadowLocationManager locations = shadowOf(service.locationManager);
        // GPS is enabled before updates start, so the later simulated GPS readings have a provider
        // to come from.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service.startUpdatingLocation();
        Engine.settle(game);
        // No permission is held yet, so starting updates must go through the permission request,
        // made with request code 1.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is reported back with request code 1 and result 0, the value of
        // PERMISSION_GRANTED, after the shadow already holds the permission; settling then lets
        // the service start listening.
        game.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        Engine.settle(game);
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 1.5, System.currentTimeMillis(), 5f));
        Engine.settle(game);
        // Engine.calls() returns the calls logged since the last read, so the later empty result
        // covers only what happens after this point.
        assertEquals("locationChanged 7 1.5 2.5\n", Engine.calls());

        service.stopUpdatingLocation();
        Engine.settle(game);
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 3.5, System.currentTimeMillis(), 5f));
        Engine.settle(game);
        assertEquals("", Engine.calls());

        // The settings screen opens on the UI thread while the engine's thread waits for it.
        boolean[] shown = new boolean[1];
        // Runs on a separate thread because showSystemSettings waits for the UI thread; the loop
        // below runs the main looper in 10 ms steps until that thread returns.
        Thread engine = new Thread(() -> shown[0] = service.showSystemSettings());
        engine.start();
        while (engine.isAlive()) {
            shadowOf(game.getMainLooper()).idle();
            engine.join(10);
        }
        assertTrue(shown[0]);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void prefersNewerAndMoreAccurateFixes() {
        long now = 1_000_000L;
        Location current = fix("gps", 1, now, 30f);
        // Any location beats having none, and null is never better than an existing location.
        assertTrue(LocationService.isBetterLocation(current, null));
        assertFalse(LocationService.isBetterLocation(null, current));
        // A location 120001 ms newer counts as significantly newer and wins even from another
        // provider with accuracy 900 against 30; one 120001 ms older loses even with accuracy 1.
        assertTrue(LocationService.isBetterLocation(fix("network", 1, now + 120001L, 900f), current));
        assertFalse(LocationService.isBetterLocation(fix("gps", 1, now - 120001L, 1f), current));
        // Inside that window accuracy decides: 10 against 30 wins even though the location is 1 s
        // older.
        assertTrue(LocationService.isBetterLocation(fix("gps", 1, now - 1000L, 10f), current));
        // A newer location 200 worse in accuracy (230 against 30) still wins from the same
        // provider but not from another one; 250, which is 220 worse, loses even from the same
        // provider.
        assertTrue(LocationService.isBetterLocation(fix("gps", 1, now + 1000L, 230f), current));
        assertFalse(LocationService.isBetterLocation(fix("network", 1, now + 1000L, 230f), current));
        assertFalse(LocationService.isBetterLocation(fix("gps", 1, now + 1000L, 250f), current));
    }
}
