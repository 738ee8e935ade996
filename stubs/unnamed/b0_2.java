/*
 * Stand-in for a copied HTTP client's OkHttpClient under an obfuscated name: a thin wrapper over
 * okhttp3.OkHttpClient with only the letters the project calls.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class b0_2 {
    public final okhttp3.OkHttpClient client;

    b0_2(final okhttp3.OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public c_2 a(final d0_2 request) {
        return new c_2(this.client.newCall(request.request));
    }

    /** Call */
    public static final class c_2 {
        private final okhttp3.Call call;

        c_2(final okhttp3.Call call) {
            this.call = call;
        }

        public f0_2 execute() throws IOException {
            return new f0_2(this.call.execute());
        }
    }

    /** Builder */
    public static final class b_2 {
        private final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

        /** connectTimeout */
        public b_2 a(final long timeout, final TimeUnit unit) {
            this.builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public b_2 b(final long timeout, final TimeUnit unit) {
            this.builder.readTimeout(timeout, unit);
            return this;
        }

        /** retryOnConnectionFailure */
        public b_2 a(final boolean retry) {
            this.builder.retryOnConnectionFailure(retry);
            return this;
        }

        /** addInterceptor */
        public b_2 a(final z_2 interceptor) {
            this.builder.addInterceptor(chain -> interceptor.a(new z_2.a_2() {
                @Override
                public d0_2 request() {
                    return new d0_2(chain.request());
                }

                @Override
                public f0_2 a(final d0_2 request) throws IOException {
                    return new f0_2(chain.proceed(request.request));
                }
            }).response);
            return this;
        }

        /** build */
        public b0_2 a() {
            return new b0_2(this.builder.build());
        }
    }
}
