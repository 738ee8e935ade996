package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TitanWebViewTest {
    @Test
    public void loadsAPageAndTellsTheEngine() {
        GameApp game = Engine.start();
        TitanWebView view = new TitanWebView();
        view.init(false, false);
        view.show(10, 20, 300, 200);
        view.setAlpha(1f);
        Engine.settle(game);
        ShadowWebView web = shadowOf(view.webView);
        web.performSuccessfulPageLoadClientCallbacks();
        view.loadURL("https://example.test/page");
        Engine.settle(game);
        assertEquals("https://example.test/page", web.getLastLoadedUrl());
        assertEquals("onPageStarted https://example.test/page\nonPageFinished https://example.test/page\n", Engine.calls());

        // The renderer is lost: a new WebView takes the old one's page, place and alpha.
        WebView old = view.webView;
        web.getWebViewClient().onRenderProcessGone(old, null);
        Engine.settle(game);
        assertTrue(view.webView != old);
        assertEquals("https://example.test/page", shadowOf(view.webView).getLastLoadedUrl());
        assertEquals(1f, view.webView.getAlpha(), 0f);
        assertEquals(300, view.webView.getLayoutParams().width);
    }
}
