/*
 * Stand-in for the hot-patch framework's redirect type, which a patch would install in a class's
 * changeQuickRedirect field. Nothing is ever patched, so no implementation exists.
 */
package com.base.autopathbase;

public interface ChangeQuickRedirect {
}
