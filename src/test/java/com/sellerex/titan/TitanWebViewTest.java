/*
 * Exercises the in-game web view. Loading a page reports onPageStarted and onPageFinished to the
 * engine. A lost renderer is replaced by a fresh WebView that restores the last URL, the alpha and
 * the size. A failed main-frame load reaches the engine as onReceivedError, and HTML is passed to
 * loadDataWithBaseURL exactly as given.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;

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
        // The third argument, 300, is the width later found in the replacement view's layout
        // params.
        view.show(10, 20, 300, 200);
        view.setAlpha(1f);
        Engine.settle(game);
        ShadowWebView web = shadowOf(view.webView);
        // Makes the shadow fire the page-started and page-finished callbacks on each load; the
        // view forwards these to the engine.
        web.performSuccessfulPageLoadClientCallbacks();
        view.loadURL("https://example.test/page");
        Engine.settle(game);
        assertEquals("https://example.test/page", web.getLastLoadedUrl());
        assertEquals("onPageStarted https://example.test/page\nonPageFinished https://example.test/page\n", Engine.calls());

        // The renderer is lost: a new WebView takes the old one's page, place and alpha.
        WebView old = view.webView;
        // The detail argument is null, so the rebuild cannot depend on it.
        web.getWebViewClient().onRenderProcessGone(old, null);
        Engine.settle(game);
        assertTrue(view.webView != old);
        assertEquals("https://example.test/page", shadowOf(view.webView).getLastLoadedUrl());
        assertEquals(1f, view.webView.getAlpha(), 0f);
        assertEquals(300, view.webView.getLayoutParams().width);

        // A failed main-frame load reaches the engine once.
        Engine.calls();
        // The request answers getUrl with the page and true to its other calls, so isForMainFrame
        // reports a main-frame load.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://example.test/page") : true);
        shadowOf(view.webView).getWebViewClient().onReceivedError(view.webView, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        Engine.settle(game);
        assertEquals("onReceivedError https://example.test/page\n", Engine.calls());

        // HTML with a hash and a percent sign is loaded as it is.
        view.loadHTML("<p style=\"color:#fff\">100%</p>");
        Engine.settle(game);
        // The shadow records the data as passed, so the hash and the percent sign must come
        // through unencoded.
        assertEquals("<p style=\"color:#fff\">100%</p>", shadowOf(view.webView).getLastLoadDataWithBaseURL().data);
    }
}
