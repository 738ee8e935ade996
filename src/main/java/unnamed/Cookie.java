/*
 * Holds one okhttp Cookie in a final field set at construction.
 */
package unnamed;

/**
 * A cookie kept by a CookieJar: a thin wrapper over okhttp3.Cookie.
 */
public final class Cookie {
    public final okhttp3.Cookie cookie;

    public Cookie(okhttp3.Cookie cookie) {
        this.cookie = cookie;
    }
}
