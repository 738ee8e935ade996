/*
 * Stand-in for a copied HTTP client's Response under an obfuscated name: a thin wrapper over
 * okhttp3.Response with only the letters the project calls.
 */
package unnamed;

import java.io.Closeable;

public final class f0_2 implements Closeable {
    public final okhttp3.Response response;

    f0_2(final okhttp3.Response response) {
        this.response = response;
    }

    /** code */
    public int c() {
        return this.response.code();
    }

    /** isSuccessful */
    public boolean f() {
        return this.response.isSuccessful();
    }

    /** message */
    public String g() {
        return this.response.message();
    }

    /** body */
    public g0_2 a() {
        final okhttp3.ResponseBody body = this.response.body();
        return body == null ? null : new g0_2(body);
    }

    @Override
    public void close() {
        this.response.close();
    }
}
