package com.sellerex.titan;

/** One HTTP connection of the engine's HTTP client, queued in NativeHTTPClientManager. */
public class NativeHTTPConnection {
}
