/*
 * Drives BCoreModuleManager through the application steps, then init with an activity and a
 * listener. It checks that the modules come up, answer invoke calls, report errors through
 * onModule and follow a new activity.
 */
package com.elvano.bcore.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.module.tools.ToolsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BCoreModuleManagerTest {

    @Test
    public void bootsTheModulesOfTheAssetsAndInvokesTheirFunctions() {
        Application app = RuntimeEnvironment.getApplication();
        BCoreModuleManager manager = BCoreModuleManager.getInstance();
        // attachBaseContext and appOnCreate run before init, in the order an application runs
        // them.
        manager.attachBaseContext(app, app);
        manager.appOnCreate(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> answers = new ArrayList<>();
        // An empty parameter map; onModule collects every reported answer, while inner reports are
        // ignored.
        manager.init(activity, new HashMap<String, String>(), new OnModuleListener() {
            @Override
            public void onModule(String module, String function, String result) {
                answers.add(module + "." + function + " " + result);
            }

            @Override
            public void onModuleInner(String module, String function, String result) {
            }
        });
        assertTrue(ToolsModule.getInstance().isInit());
        assertSame(activity, ConfigModule.getInstance().getActivity());
        // The version string opens with the config module's name and version.
        assertTrue(manager.getSdkVersion().startsWith("config(1.0.0)|"));

        // invoke takes a module name, a function name and a map of named parameters, and returns
        // the function's result.
        assertEquals("376", manager.invoke("config", "getValue", Collections.<String, Object>singletonMap("key", "yz_game_id")));
        assertEquals("1001", manager.invoke("elvano", "getValue", Collections.<String, Object>singletonMap("key", "opid")));
        assertEquals("zh-Hant-TW", manager.invoke("tools", "toLanguageTag", Collections.<String, Object>singletonMap("language", "zh-TW")));
        // The privacy agreement is not accepted yet.
        assertEquals(false, manager.invoke("platform", "checkPAStatus", new HashMap<String, Object>()));

        // The stats module's own lookup answers an unknown function; no module is named collect,
        // so the manager answers for it.
        assertNull(manager.invoke("stats", "noSuchFunction", new HashMap<String, Object>()));
        // Both null calls also send an error with code -7 to onModule, and these are the only two
        // answers that reach it.
        assertNull(manager.invoke("collect", "report", new HashMap<String, Object>()));
        assertEquals(2, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("stats.noSuchFunction {\"code\":-7,\"msg\":\"no such funcName"));
        assertTrue(answers.get(1), answers.get(1).startsWith("collect.report {\"code\":-7"));

        Activity next = Robolectric.setupActivity(Activity.class);
        // resetActivity followed by onResume hands the new activity to both the manager and the
        // tools module.
        manager.resetActivity(next);
        manager.onResume();
        assertSame(next, manager.getActivity());
        assertSame(next, ToolsModule.getInstance().getActivity());
    }
}
