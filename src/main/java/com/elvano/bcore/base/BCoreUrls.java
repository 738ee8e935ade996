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
        mUrlType = Integer.parseInt(ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0"));
    }

    public String[] getUrls() {
        return ConfigHandler.getInstance().getConfigInfo("sp_urls", "").split("\\|");
    }

    public String getFirstUrl() {
        return getUrls()[0];
    }

    public boolean isForeign() {
        return "1".equals(ConfigHandler.getInstance().getConfigInfo("sp_foreign", "0"));
    }

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }
}
