package com.elvano.bcore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonDialogTest {
    private final List<String> clicks = new ArrayList<>();
    private ShadowWindowManagerImpl window;

    @Test
    public void panelsCloseOnClickAndReachTheirListeners() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        window = Shadow.extract(activity.getWindowManager());

        ButtonDialog.show(activity, "Quit", "Quit the game?", () -> clicks.add("confirm"), () -> clicks.add("cancel"));
        click(lastPanel(), "取消");
        ButtonDialog.show(activity, "Notice", "Saved", () -> clicks.add("confirm"));
        View panel = lastPanel();
        assertEquals(View.GONE, find(panel, "取消").getVisibility());
        click(panel, "确认");
        ListDialog.show(activity, "Server", Arrays.asList("east", "west"), (index, text) -> clicks.add(index + text));
        click(lastPanel(), "west");

        assertEquals(Arrays.asList("cancel", "confirm", "1west"), clicks);
    }

    private View lastPanel() {
        List<View> views = window.getViews();
        return views.get(views.size() - 1);
    }

    private void click(View panel, String text) {
        find(panel, text).performClick();
        assertFalse(window.getViews().contains(panel));
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = find(((ViewGroup) view).getChildAt(i), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
