/*
 * Sets startTime to the epoch milliseconds of the last start call; until then it stays 0.
 */
package app.sdk;

/**
 * The support SDK's session, started at the end of install.
 */
public final class SessionManager {
    public long startTime;

    public void start() {
        this.startTime = System.currentTimeMillis();
    }
}
