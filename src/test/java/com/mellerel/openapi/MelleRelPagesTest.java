package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MelleRelPagesTest {
    private TestGame game;

    @After
    public void stop() {
        game.server.stop();
    }

    @Test
    public void agreementPagesOpenInTheWebDialog() throws Exception {
        game = TestGame.demo();
        String[][] pages = {{"openPrivacy", "privacy.html?noheader=100&cid=m_bs_privacy"},
                {"openChild", "child.html"}, {"openThird", "sdk.html"}, {"openPersonal", "personal.html"}};
        for (String[] page : pages) {
            TestGame.invoke(page[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), views);
            WebView web = null;
            List<ImageView> buttons = new ArrayList<>();
            for (View view : views) {
                if (view instanceof WebView) {
                    web = (WebView) view;
                } else if (view instanceof ImageView) {
                    buttons.add((ImageView) view);
                }
            }
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://m.vendor.example/about/" + page[1]));
            // back, forward, reload and close, each with its icon
            assertEquals(4, buttons.size());
            for (ImageView button : buttons) {
                assertNotNull(button.getDrawable());
            }
            buttons.get(2).performClick();
            assertTrue(dialog.isShowing());
            buttons.get(3).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
