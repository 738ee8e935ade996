/*
 * Receives NativeHTTPConnection objects as message payloads on this handler's thread and appends
 * them to NativeHTTPClientManager.connectionQueue.
 */
package app.titan.bridge;

import android.os.Handler;
import android.os.Message;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.NativeHTTPClientManager;
import com.sellerex.titan.NativeHTTPConnection;

/**
 * Handler that receives NativeHTTPConnection objects and adds them
 * to the connection queue.
 */
public final class NativeHttpHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        NativeHTTPConnection conn;
        try {
            // A payload of any other type makes this cast throw. It is reported and the message is
            // dropped, so nothing of another type reaches the queue.
            conn = (NativeHTTPConnection) msg.obj;
        } catch (Exception e) {
            GameApp.debuggerException(e);
            return;
        }
        NativeHTTPClientManager.connectionQueue.add(conn);
    }
}
