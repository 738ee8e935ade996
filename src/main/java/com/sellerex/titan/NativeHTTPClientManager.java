/*
 * Holds a single static, process-wide queue of connections; the Vector synchronizes each single
 * call on the queue itself.
 */
package com.sellerex.titan;

import java.util.Collection;
import java.util.Vector;

/** The engine's HTTP client: connections wait in connectionQueue. */
public class NativeHTTPClientManager {
   public static final Collection<NativeHTTPConnection> connectionQueue = new Vector<NativeHTTPConnection>();
}
