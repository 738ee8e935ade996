/*
 * Stand-in for a copied HTTP client's Interceptor under an obfuscated name; b0_2.b_2 hands it on
 * to okhttp3 as an okhttp3.Interceptor.
 */
package unnamed;

import java.io.IOException;

public interface z_2 {
    /** intercept */
    f0_2 a(a_2 chain) throws IOException;

    /** Chain */
    interface a_2 {
        d0_2 request();

        /** proceed */
        f0_2 a(d0_2 request) throws IOException;
    }
}
