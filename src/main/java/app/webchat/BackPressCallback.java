package app.webchat;

import android.webkit.ValueCallback;

import androidx.appcompat.widget.Utils;

import host.ChatHost;

/**
 * Call back to receive from webchat when the back press needs to be handled by host app.
 */
public final class BackPressCallback implements ValueCallback {
    public final ChatFragment host;

    public BackPressCallback(ChatFragment host) {
        this.host = host;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Boolean.parseBoolean yields true only for "true" in any case; any other text, or null,
        // becomes false.
        String result = (String) value;
        Utils.logDebug("HSChatFragment", "Back press handle from webchat" + result, null);
        ChatHost presenter = host.chatHost;
        // With no host attached, the result is only logged.
        if (presenter != null) {
            boolean handleBack = Boolean.parseBoolean(result);
            presenter.onBackPressResult(handleBack);
        }
    }
}
