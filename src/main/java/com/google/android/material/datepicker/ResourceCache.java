/*
 * Immutable holder of a cache folder and two untyped values, all set once in the constructor.
 * getDirectory returns the same File as the public directory field, and nothing here reads the
 * other two values.
 */
package com.google.android.material.datepicker;

import java.io.File;

/**
 * A support SDK resource cache: getDirectory() is its folder, dataCache its DataCache and
 * loadedValues its map of loaded values.
 */
public final class ResourceCache {
    public final File directory;
    public final Object dataCache;
    public final Object loadedValues;

    public ResourceCache(File directory, Object dataCache, Object loadedValues) {
        this.directory = directory;
        this.dataCache = dataCache;
        this.loadedValues = loadedValues;
    }

    public final File getDirectory() {
        return this.directory;
    }
}
