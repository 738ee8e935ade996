/*
 * Stand-in for a copied HTTP client's ResponseBody under an obfuscated name: a thin wrapper over
 * okhttp3.ResponseBody with only the letters the project calls.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class g0_2 implements Closeable {
    private final okhttp3.ResponseBody body;

    g0_2(final okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** string */
    public String e() throws IOException {
        return this.body.string();
    }

    @Override
    public void close() {
        this.body.close();
    }
}
