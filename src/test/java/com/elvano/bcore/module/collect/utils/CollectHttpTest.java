/*
 * Drives CollectHttp against the local server that TestGame starts with its demo setup: a token
 * request, a report post, and a post to a path the server does not have. Each answer reaches a
 * bounded queue through the callback. Each request the server saw is checked as "path body" text
 * with awaitRequest. The server is stopped in finally, so a failed assertion does not leave it
 * running.
 */
package com.elvano.bcore.module.collect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mellerel.openapi.TestGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CollectHttpTest {

    @Test
    public void tokenAndPostsReachTheServer() throws Exception {
        TestGame game = new TestGame(TestGame.DEMO);
        try {
            final BlockingQueue<JSONObject> answers = new ArrayBlockingQueue<>(4);
            CollectHttp.getToken(game.server.url() + "/api/v1/collect/token", Collections.singletonMap("game_id", "376"), answers::add);
            // Only this poll waits, for up to ten seconds. The later polls take no timeout and
            // return null at once when the queue is empty, so they expect httpPost to have
            // delivered its answer by the time it returns.
            assertFalse(answers.poll(10, TimeUnit.SECONDS).getJSONObject("data").getString("token").isEmpty());
            assertEquals("/api/v1/collect/token game_id=376", game.awaitRequest("/api/v1/collect/token"));

            CollectHttp.httpPost(1, game.server.url() + "/api/v1/collect/report", "{\"idfa\":\"a\"}", answers::add);
            assertEquals(0, answers.poll().getInt("code"));
            assertEquals("/api/v1/collect/report {\"idfa\":\"a\"}", game.awaitRequest("/api/v1/collect/report"));

            // A failed post answers the status plus 10000 and reports the error to the stats.
            CollectHttp.httpPost(2, game.server.url() + "/api/v1/collect/missing", "{}", answers::add);
            // The server answers 404 for the unknown path, so the code is 404 + 10000 = 10404.
            assertEquals(10404, answers.poll().getInt("code"));
            // The returned text is not used here; the wait on this path and body is the check that
            // the failure went to the stats.
            game.awaitRequest("/api/v1/stats/report desc=Collect-get-device-id 请求失败&event_id=Collect-get-device-id");
        } finally {
            game.server.stop();
        }
    }
}
