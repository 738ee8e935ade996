/*
 * Final subclass of BaseDrawable that declares no members of its own.
 */
package app.base;

public final class DefaultTask
        extends BaseDrawable {
}
