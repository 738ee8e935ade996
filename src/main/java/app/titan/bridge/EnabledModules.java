/*
 * Raw ArrayList that is filled at construction with thirteen module name strings in a fixed order.
 */
package app.titan.bridge;

import java.util.ArrayList;

public final class EnabledModules extends ArrayList {

    public EnabledModules() {
        add("Line");
        add("Multidex");
        add("Yoozoo");
        add("Msdk");
        add("Midas");
        add("Facebook");
        add("GooglePAD");
        add("NewRenderer");
        add("OpenGLES3");
        add("BillingLibV3");
        add("GenericCmakeListsTxt");
        add("Quago");
        add("Dolphin");
    }

    /**
     * The int argument is ignored, so this builds the same thirteen-entry list as the no-argument
     * constructor.
     */
    public EnabledModules(final int variant) {
        this();
    }
}
