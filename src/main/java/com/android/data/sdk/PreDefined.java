/*
 * The app fills this before ApiManager.init. Each list starts empty, and SchemaHostList copies
 * them, so it does not see edits made after init.
 */
package com.android.data.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings that the app hands to the data SDK: its hosts, each "scheme://host", in three lists
 * (config requests, realtime-log uploads, all other requests).
 */
public class PreDefined {

    public List<String> configHosts = new ArrayList<>();
    public List<String> schemaFreeHosts = new ArrayList<>();
    public List<String> schemaHosts = new ArrayList<>();
}
