/*
 * Stand-in for a copied HTTP client's FormBody under an obfuscated name: a thin wrapper over
 * okhttp3.FormBody with only the letters the project calls.
 */
package unnamed;

public final class w_2 {
    public final okhttp3.FormBody body;

    w_2(final okhttp3.FormBody body) {
        this.body = body;
    }

    /** Builder */
    public static final class a_2 {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        /** add */
        public a_2 a(final String name, final String value) {
            this.builder.add(name, value);
            return this;
        }

        /** addEncoded */
        public a_2 b(final String name, final String value) {
            this.builder.addEncoded(name, value);
            return this;
        }

        /** build */
        public w_2 a() {
            return new w_2(this.builder.build());
        }
    }
}
