/*
 * Turns the stats module's calls into form posts. Each report method builds a field map; post adds
 * the common fields, sends the map to the stats path on every configured address and logs the
 * server's answer. The singleton holds no state, so every call stands alone.
 */
package com.elvano.bcore.module.stat;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts events to the stats address, STATS_PATH on each of the publisher's urls, as form fields:
 * the event's own fields, its kind (event, error or funnel), the game id and the time.
 */
public class StatsInternal {
    static final String STATS_PATH = "/api/v1/stats/report";

    public static StatsInternal getInstance() {
        return InstanceImpl.mInstance;
    }

    StatsInternal() {
    }

    /**
     * The module's function: invoke("stats", "report", {event_label, event_id, desc, extra}).
     */
    public void report(Map<String, Object> values) {
        // Every value becomes text, and a null value becomes "": {event_id: 5} posts event_id=5.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            params.put(value.getKey(), StringUtil.toString(value.getValue()));
        }
        post("event", params);
    }

    /**
     * An error: its type, a message and the reason, with the caller's data.
     */
    public void report(String type, String msg, String reason, Map<String, String> data) {
        // The copy leaves the caller's map unchanged; the three fields put after it replace any
        // fields of the same name in data.
        Map<String, String> params = new HashMap<>(data);
        params.put("event_id", type);
        params.put("desc", msg);
        params.put("reason", reason);
        post("error", params);
    }

    /**
     * A step of the platform's start-up funnel, with the caller's data.
     */
    public void reportMelleRelFunnel(String event, String step, String desc, Map<String, String> data) {
        // As with errors, event_id, step and desc replace entries of the same name in data.
        Map<String, String> params = new HashMap<>(data);
        params.put("event_id", event);
        params.put("step", step);
        params.put("desc", desc);
        post("funnel", params);
    }

    private void post(String kind, Map<String, String> params) {
        // These three are put last, so they always replace caller fields named kind, game_id or
        // time.
        params.put("kind", kind);
        params.put("game_id", ConfigHandler.getInstance().getGameId());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // The addresses are read afresh on each call, so a config change reaches the next report.
        String[] urls = BCoreUrls.getInstance().getUrls(STATS_PATH);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, urls, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                // The answer is only logged; no caller learns whether the post succeeded.
                BCoreLog.d("stats " + kind + ": " + result);
            }
        });
    }

    private static class InstanceImpl {
        private static final StatsInternal mInstance = new StatsInternal();
    }
}
