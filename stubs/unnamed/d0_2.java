/*
 * Stand-in for a copied HTTP client's Request under an obfuscated name: a thin wrapper over
 * okhttp3.Request with only the letters the project calls.
 */
package unnamed;

import bsgamesdkhttp.HttpUrl;

public final class d0_2 {
    public final okhttp3.Request request;

    d0_2(final okhttp3.Request request) {
        this.request = request;
    }

    /** url */
    public HttpUrl g() {
        return new HttpUrl(this.request.url());
    }

    /** newBuilder */
    public a_2 f() {
        return new a_2(this.request.newBuilder());
    }

    /** Builder */
    public static final class a_2 {
        private final okhttp3.Request.Builder builder;

        public a_2() {
            this(new okhttp3.Request.Builder());
        }

        a_2(final okhttp3.Request.Builder builder) {
            this.builder = builder;
        }

        /** addHeader */
        public a_2 a(final String name, final String value) {
            this.builder.addHeader(name, value);
            return this;
        }

        /** post */
        public a_2 a(final w_2 body) {
            this.builder.post(body.body);
            return this;
        }

        /** url */
        public a_2 b(final String url) {
            this.builder.url(url);
            return this;
        }

        /** url */
        public a_2 a(final HttpUrl url) {
            this.builder.url(url.url);
            return this;
        }

        /** build */
        public d0_2 a() {
            return new d0_2(this.builder.build());
        }
    }
}
