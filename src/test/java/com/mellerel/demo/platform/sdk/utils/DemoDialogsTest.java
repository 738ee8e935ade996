/*
 * Runs the demo dialogs on a Robolectric activity. DialogUtil with two callbacks shows cancel and
 * confirm, and its one-callback form is answered with confirm. ListUtil hands back the text of the
 * picked item. Every listener appends to one list, so the check proves both the callbacks and
 * their order. For LoadingUtil, after two shows the second text is on screen, and one dissmiss
 * call removes it.
 */
package com.mellerel.demo.platform.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mellerel.openapi.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoDialogsTest {

    @Test
    public void dialogsAnswerTheirButtonsAndClose() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> heard = new ArrayList<>();
        DialogUtil.show(activity, "title", "tip", () -> heard.add("define"), () -> heard.add("cancel"));
        TestGame.click("cancel");
        assertFalse(TestGame.shows("tip"));
        DialogUtil.show(activity, "title", "only confirm", () -> heard.add("define"));
        // No check follows this click; the list check below proves that define ran and that the
        // list dialog could then open.
        TestGame.click("confirm");
        ListUtil.show(activity, "pick", Arrays.asList("one", "two"), item -> heard.add(item));
        TestGame.click("two");
        assertFalse(TestGame.shows("one"));
        assertEquals(Arrays.asList("cancel", "define", "two"), heard);

        LoadingUtil.show(activity, "loading");
        LoadingUtil.show(activity, "still loading");
        assertTrue(TestGame.shows("still loading"));
        LoadingUtil.dissmiss();
        assertFalse(TestGame.shows("still loading"));
    }
}
