/*
 * Holds the one GameParams instance that PlatformHandler fills from the game's calls, and builds
 * the maps of fields for stats reports from it and the game id in ConfigHandler.
 */
package com.mellerel.bcore.platform.internal;

import com.elvano.bcore.module.config.ConfigHandler;
import com.mellerel.bcore.platform.internal.data.GameParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's game data and the fields that go with its stats reports.
 */
public class PlatformData {
    private final GameParams mGameData = new GameParams();

    public static PlatformData getInstance() {
        return InstanceImpl.mInstance;
    }

    PlatformData() {
    }

    public GameParams getGameData() {
        return mGameData;
    }

    /**
     * The game id with the game data.
     */
    public Map<String, String> getStatsData() {
        // getValues returns a copy, so adding game_id does not change the stored game data; the
        // config's game id replaces any game_id key the game sent.
        Map<String, String> data = mGameData.getValues();
        data.put("game_id", ConfigHandler.getInstance().getGameId());
        return data;
    }

    /**
     * The game id alone: the start-up funnel comes before any role.
     */
    public Map<String, String> getFunnelStatsData() {
        // A new map on each call, so callers may add fields to it.
        Map<String, String> data = new HashMap<>();
        data.put("game_id", ConfigHandler.getInstance().getGameId());
        return data;
    }

    private static class InstanceImpl {
        private static final PlatformData mInstance = new PlatformData();
    }
}
