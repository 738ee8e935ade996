/*
 * Stand-in for a copied HTTP client's URL class under an obfuscated name: a thin wrapper over
 * okhttp3.HttpUrl with only the letters the project calls (i newBuilder, m scheme, g host).
 */
package bsgamesdkhttp;

public final class HttpUrl {
    public final okhttp3.HttpUrl url;

    public HttpUrl(final okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** newBuilder */
    public Builder i() {
        return new Builder(this.url.newBuilder());
    }

    /** scheme */
    public String m() {
        return this.url.scheme();
    }

    /** host */
    public String g() {
        return this.url.host();
    }

    @Override
    public String toString() {
        return this.url.toString();
    }

    public static final class Builder {
        private final okhttp3.HttpUrl.Builder builder;

        Builder(final okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        /** scheme */
        public Builder f(final String scheme) {
            this.builder.scheme(scheme);
            return this;
        }

        /** host */
        public Builder b(final String host) {
            this.builder.host(host);
            return this;
        }

        /** build */
        public HttpUrl a() {
            return new HttpUrl(this.builder.build());
        }
    }
}
