/*
 * Exercises the tools module through BCoreModuleManager. Before each test, the manager is attached
 * to the application and initialised with a fresh activity and a listener that records every
 * onModule answer as "module.function result". One test opens the dialog and clicks its second
 * button through the shadow of the activity's window manager. The other test checks the language
 * tags built from language strings under different default locales. restoreLocale puts back the
 * default that was captured when the test instance was created.
 */
package com.elvano.bcore.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsHandlerTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test method, so this holds the default locale from
     * before that test, and the After hook restores it.
     */
    private final Locale locale = Locale.getDefault();
    private BCoreModuleManager manager;
    private Activity activity;

    @Before
    public void boot() {
        Application app = RuntimeEnvironment.getApplication();
        manager = BCoreModuleManager.getInstance();
        manager.attachBaseContext(app, app);
        activity = Robolectric.setupActivity(Activity.class);
        manager.init(activity, new HashMap<String, String>(), new OnModuleListener() {
            @Override
            public void onModule(String module, String function, String result) {
                // Answers to onModuleInner are dropped, so only onModule results reach the list
                // checked at the end of the dialog test.
                answers.add(module + "." + function + " " + result);
            }

            @Override
            public void onModuleInner(String module, String function, String result) {
            }
        });
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void showsTheDialogAndAnswersTheClickedButton() {
        Map<String, Object> values = new HashMap<>();
        values.put("title", "Update");
        values.put("content", "A new version is out");
        values.put("buttons", "OK|Later");
        manager.invoke("tools", "showDialog", values);

        // The dialog is a view added to the activity's window, so it is found as the last view the
        // shadow window manager holds.
        ShadowWindowManagerImpl window = Shadow.extract(activity.getWindowManager());
        List<View> views = window.getViews();
        ToolsDialog dialog = (ToolsDialog) views.get(views.size() - 1);
        // The test takes child 2 of the dialog as the button row. Its child 1 is the second
        // button, "Later" from "OK|Later".
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(2);
        buttons.getChildAt(1).performClick();

        // One click both removes the dialog view from the window and sends one answer with code 0,
        // index 1 and text "Later".
        assertFalse(window.getViews().contains(dialog));
        assertEquals(Collections.singletonList("tools.showDialog {\"code\":0,\"index\":1,\"text\":\"Later\"}"), answers);
    }

    @Test
    public void languageTagTakesTheScriptOfTheDefaultLocale() {
        Locale.setDefault(Locale.US);
        // Examples: under a US default, "zh-TW" becomes "zh-Hant-TW". Under a China default,
        // "zh-CN" and a bare "zh" both become "zh-Hans-CN", and a tag that already names script
        // and region passes through unchanged.
        assertEquals("zh-Hant-TW", tag("zh-TW"));
        Locale.setDefault(Locale.CHINA);
        assertEquals("zh-Hans-CN", tag("zh-CN"));
        assertEquals("zh-Hans-CN", tag("zh"));
        assertEquals("zh-Hant-HK", tag("zh-Hant-HK"));
    }

    private Object tag(String language) {
        return manager.invoke("tools", "toLanguageTag", Collections.<String, Object>singletonMap("language", language));
    }
}
