/*
 * Shows three dialogs in turn on a Robolectric activity and clicks their buttons by label through
 * TestGame.click. Every listener appends to one list, so the final check proves both which
 * callbacks ran and their order. The two-callback ButtonDialog.show offers 取消 and 确认, while the
 * one-callback form shows no 取消. ListDialog passes the picked row's index and text, so picking
 * "west" records 1 followed by "west", which is "1west".
 */
package com.elvano.bcore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.LinearLayout;

import com.elvano.bcore.view.layout.BottomLayout;
import com.mellerel.openapi.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonDialogTest {

    @Test
    public void panelsCloseOnClickAndReachTheirListeners() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<>();
        ButtonDialog.show(activity, "Quit", "Quit the game?", () -> clicks.add("confirm"), () -> clicks.add("cancel"));
        TestGame.click("取消");
        assertFalse(TestGame.shows("Quit the game?"));
        ButtonDialog.show(activity, "Notice", "Saved", () -> clicks.add("confirm"));
        assertFalse(TestGame.shows("取消"));
        TestGame.click("确认");
        assertFalse(TestGame.shows("Saved"));
        ListDialog.show(activity, "Server", Arrays.asList("east", "west"), (index, text) -> clicks.add(index + text));
        TestGame.click("west");
        assertFalse(TestGame.shows("east"));

        assertEquals(Arrays.asList("cancel", "confirm", "1west"), clicks);
        // A bottom bar built with a type also stacks its rule above the button row.
        assertEquals(LinearLayout.VERTICAL, new BottomLayout(activity, 0).getOrientation());
    }
}
