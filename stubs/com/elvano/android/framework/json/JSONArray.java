/*
 * Stand-in for the JSON array type of a repackaged Android framework: a list of parsed values that
 * writes itself as JSON through org.json.
 */
package com.elvano.android.framework.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

    @Override
    public String toString() {
        return new org.json.JSONArray(this).toString();
    }
}
