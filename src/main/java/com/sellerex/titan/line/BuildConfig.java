package com.sellerex.titan.line;

import line.LineBridge;

public final class BuildConfig {

    static {
        new LineBridge();
    }
}
