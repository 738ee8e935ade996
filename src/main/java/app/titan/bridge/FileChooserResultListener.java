/*
 * Activity-result listener that completes a pending web file-chooser request on a TitanWebView. It
 * takes the one result with request code 0xa03b and passes the chosen files, or null, to the
 * stored filePathCallback. It then clears that callback and unregisters itself from GameApp.
 */
package app.titan.bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.GameApp.OnActivityResultListener;
import com.sellerex.titan.TitanWebView;

public final class FileChooserResultListener implements OnActivityResultListener {
    public final TitanWebView webView;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results with other request codes are ignored and leave this listener registered.
        if (requestCode == 0xa03b) {
            final ValueCallback valueCallback;
            if ((valueCallback = webView.filePathCallback) != null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    valueCallback.onReceiveValue(null);
                } else if (resultCode == Activity.RESULT_OK) {
                    valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                // The callback is cleared whatever the result code, so codes other than OK and
                // CANCELED clear it without invoking it.
                webView.filePathCallback = null;
            }
            GameApp.getInstance().removeActivityResultListener(this);
        }
    }

    public FileChooserResultListener(final TitanWebView webView) {
        this.webView = webView;
    }
}
