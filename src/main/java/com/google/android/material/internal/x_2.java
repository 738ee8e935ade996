package com.google.android.material.internal;

/**
 * Small holder of four values, used by the support SDK both for its device metadata (a the
 * settings, b the PlatformInfo, c and d maps) and for its help-center bridge (a a weak reference to
 * the HelpCenterView, b the ConfigManager, d the help center's b_2 data manager).
 */
public final class x_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public x_2(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
