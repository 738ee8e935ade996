package androidx.appcompat.widget;

import android.content.pm.PackageManager;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;

import java.util.Map;

import app.support.BackgroundTask;
import app.support.ChatFragment;

/**
 * Small app task of several kinds, with first its first argument and second its second. 8 opens a
 * FAQ section of the support SDK; 9 starts location updates, asking for the permission first when
 * the game lacks it.
 */
public final class FaqLocationTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FaqLocationTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public FaqLocationTask(Object first, Object second, int kind, int unused) {
        this(first, second, kind);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8:
                ChatFragment.showFAQSection(GameApp.getInstance(), (String) this.first, (Map) this.second);
                break;
            default: {
                LocationService service = (LocationService) this.first;
                // The permission's result reaches the service through GameApp, with request code 1.
                if (service.game.checkSelfPermission(service.requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    new BackgroundTask(service, service, 6).run();
                } else {
                    service.game.addActivityEventListener(service);
                    service.game.requestPermissions(service.requiredPermissions, 1);
                }
                break;
            }
        }
    }
}
