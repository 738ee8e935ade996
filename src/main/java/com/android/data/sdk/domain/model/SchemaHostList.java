/*
 * Copies the three host lists of a PreDefined when constructed, so later edits to it are not seen,
 * and reorders the lists as hosts answer. Matching compares only scheme and host, ignoring case,
 * so port and path do not count. This class never reorders the config list.
 */
package com.android.data.sdk.domain.model;

import android.net.Uri;

import com.android.data.sdk.PreDefined;

import java.util.ArrayList;

/**
 * The hosts of PreDefined in three lists: config requests, realtime-log uploads and all other
 * requests. A host that answers moves to the front of its list.
 */
public class SchemaHostList {

    private final ArrayList<String> configSchemaHostList;
    private final ArrayList<String> schemaFreeHostList;
    private final ArrayList<String> schemaHostList;

    public SchemaHostList(PreDefined preDefined) {
        configSchemaHostList = new ArrayList<>(preDefined.configHosts);
        schemaFreeHostList = new ArrayList<>(preDefined.schemaFreeHosts);
        schemaHostList = new ArrayList<>(preDefined.schemaHosts);
    }

    public ArrayList<String> getConfigSchemaHostList() {
        return configSchemaHostList;
    }

    public ArrayList<String> getSchemaFreeHostList() {
        return schemaFreeHostList;
    }

    public ArrayList<String> getSchemaHostList() {
        return schemaHostList;
    }

    public void sortSchemaHosts(String scheme, String host) {
        moveToFront(schemaHostList, scheme, host);
    }

    public void sortSchemaFreeHosts(String scheme, String host) {
        moveToFront(schemaFreeHostList, scheme, host);
    }

    private static void moveToFront(ArrayList<String> list, String scheme, String host) {
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                Uri uri = Uri.parse(list.get(i));
                if (scheme.equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost())) {
                    list.add(0, list.remove(i));
                    return;
                }
            }
        }
    }
}
