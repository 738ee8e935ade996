/*
 * Reads the server addresses and environment flags from the config handler and builds request urls
 * from them. The url type is read once, when the manager calls init. The addresses and the
 * overseas flag are read again on every call.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * The publisher's server addresses and environment, from the config: sp_urls (addresses tried in
 * order, joined by "|"), sp_url_type (0 for the normal servers) and sp_foreign ("1" for an overseas
 * build).
 */
public class BCoreUrls {
    public int mUrlType;

    public static BCoreUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    BCoreUrls() {
    }

    /**
     * Called by the manager once the config is read.
     */
    void init() {
        // A value that isn't an integer makes parseInt throw NumberFormatException out of init.
        mUrlType = Integer.parseInt(ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0"));
    }

    /**
     * The path on each of the addresses, in order.
     */
    public String[] getUrls(String path) {
        String[] urls = ConfigHandler.getInstance().getConfigInfo("sp_urls", "").split("\\|");
        for (int i = 0; i < urls.length; i++) {
            // "a|b" with path "/x" gives ["a/x", "b/x"]; with no sp_urls the split gives one empty
            // element, so the result is just the path.
            urls[i] += path;
        }
        return urls;
    }

    public String getFirstUrl() {
        return getUrls("")[0];
    }

    public boolean isForeign() {
        return "1".equals(ConfigHandler.getInstance().getConfigInfo("sp_foreign", "0"));
    }

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }
}
