/*
 * Stand-in for the hot-patch framework's result: whether a patch handled the call, and its value.
 */
package com.gsc.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
