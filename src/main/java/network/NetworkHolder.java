/*
 * Keeps one shared DnsReporter in a static field for the whole process.
 */
package network;

public final class NetworkHolder {
    public final static DnsReporter instance = new DnsReporter();
}
