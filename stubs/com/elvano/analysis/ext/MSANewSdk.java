/*
 * Stand-in for the OAID helper over the MSA vendor SDK (not served by any registry), which asks the
 * phone maker's identifier service for the advertising id. No such service is here, so the id stays
 * empty, as on a device without one.
 */
package com.elvano.analysis.ext;

import android.content.Context;

public class MSANewSdk {
    private static final MSANewSdk INSTANCE = new MSANewSdk();

    public static MSANewSdk getInstance() {
        return INSTANCE;
    }

    public void initMSA(Context context) {
    }

    public String getOaid(Context context) {
        return "";
    }
}
