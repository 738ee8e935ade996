package androidx.appcompat.widget;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.LocationService;

import java.util.Map;

import app.support.BackgroundTask;
import app.support.ChatFragment;

/**
 * Small app task of several kinds, with b its first argument and c its second. 8 opens a FAQ
 * section of the support SDK; 9 starts location updates, asking for the permission first when the
 * game lacks it.
 */
public final class j_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public j_2(Object b, Object c, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public j_2(Object b, Object c, int a, int unused) {
        this(b, c, a);
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 8:
                ChatFragment.showFAQSection(GameApp.getInstance(), (String) this.b, (Map) this.c);
                break;
            default: {
                LocationService service = (LocationService) this.b;
                // The permission's result reaches the service through GameApp, with request code 1.
                if (service.game.checkSelfPermission(service.requiredPermissions[0]) == 0) {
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
