/*
 * Exposes the style resource ID Theme_PlayCore_Transparent as an int constant.
 */
package com.elvano.bcore.module.tools;

public final class R$style {
    public static final int Theme_PlayCore_Transparent = 2131624405;

    private R$style() {
    }
}
