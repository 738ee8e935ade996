/*
 * Runs DataHandler's save, query and delete against the Robolectric app's database, and waits
 * after each step because the writes land asynchronously.
 */
package com.elvano.analysis.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DataHandlerTest {

    @Test
    public void savesQueriesAtMostAHundredAndDeletes() throws Exception {
        final DataHandler handler = DataHandler.getInstance();
        // Needs a fresh database: nothing may be stored before the saves.
        assertTrue(handler.init(RuntimeEnvironment.getApplication(), false));
        assertFalse(handler.hasData());
        for (int i = 0; i < 105; i++) {
            handler.save(new InternalInfo());
        }
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once the newest row, id 105, comes back first.
                return handler.hasData() && handler.queryDatas().get(0).id == 105;
            }
        });
        List<InternalInfo> rows = handler.queryDatas();
        // A query returns at most 100 rows, newest first: ids 105 down to 6, since 105 - 99 = 6.
        assertEquals(100, rows.size());
        assertEquals(6, rows.get(99).id);
        assertTrue(rows.get(0).createTime > 0);

        handler.delete(rows);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Deleting those 100 leaves ids 1 to 5.
                return handler.queryDatas().size() == 5;
            }
        });
        handler.delete(handler.queryDatas());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !handler.hasData();
            }
        });
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times at 25 ms, about five seconds, then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
