/*
 * Dispatches on kind to one of three calls into the chat SDK or the location service, casting
 * target and arg to the types that kind needs.
 */
package tasks;

import android.location.Location;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;

import java.util.HashMap;
import java.util.Map;

import app.support.ChatFragment;

/**
 * Task of several kinds. 6 installs the support SDK (target the domain, arg the API key); 7 opens
 * one FAQ (target its id, arg the options); 8 hands a location fix (arg) to the engine for the
 * LocationService in target, whose updateInterval holds the engine's listener handle.
 */
public final class ViewActionTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * target and arg are typed only at run time; the casts in run decide what each kind requires.
     */
    public final Object arg;

    public ViewActionTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public ViewActionTask(Object target, Object arg, int kind, int unused) {
        this(target, arg, kind);
    }

    @Override
    public final void run() {
        // Any kind other than 6 or 7 takes the location branch.
        switch (this.kind) {
            case 6:
                // The install call takes the API key before the domain, so arg comes first here;
                // the options map starts empty.
                ChatFragment.install(GameApp.getInstance().getApplication(), (String) this.arg, (String) this.target, new HashMap());
                break;
            case 7:
                // Passes the game app instance itself as the context, unlike install, which gets
                // its application.
                ChatFragment.showSingleFAQ(GameApp.getInstance(), (String) this.target, (Map) this.arg);
                break;
            default: {
                // If target and arg are not a LocationService and a Location, these casts throw
                // ClassCastException.
                LocationService service = (LocationService) this.target;
                Location location = (Location) this.arg;
                // Only latitude and longitude are passed on; the handle from updateInterval tells
                // the engine which listener gets them.
                LocationService.locationChanged(service.updateInterval, location.getLatitude(), location.getLongitude());
                break;
            }
        }
    }
}
