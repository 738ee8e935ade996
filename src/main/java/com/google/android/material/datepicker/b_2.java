package com.google.android.material.datepicker;

import java.io.File;

/**
 * A support SDK data manager: d() is its database file, f its DataCache and h its map of loaded
 * values.
 */
public final class b_2 {
    public final File a;
    public final Object f;
    public final Object h;

    public b_2(File a, Object f, Object h) {
        this.a = a;
        this.f = f;
        this.h = h;
    }

    public final File d() {
        return this.a;
    }
}
