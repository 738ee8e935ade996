/*
 * Declares a single shared integer default, set to zero.
 */
package app.constants;

public final class Constants {

    public static final int DEFAULT_VALUE = 0;

    static {
        Constants.class.getClassLoader();
    }
}
