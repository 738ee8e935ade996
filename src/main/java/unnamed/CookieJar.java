/*
 * Defines how cookies are stored from responses and supplied to requests for a URL; NO_COOKIES
 * discards everything saved and always loads an empty list.
 */
package unnamed;

import okhttp3.HttpUrl;

import java.util.Collections;
import java.util.List;

public interface CookieJar {
    /** A cookie jar that never accepts any cookies. */
    CookieJar NO_COOKIES = new CookieJar() {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return Collections.emptyList();
        }

    };

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadForRequest(HttpUrl url);
}
