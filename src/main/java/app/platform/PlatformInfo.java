package app.platform;

/**
 * What the support SDK reads about the app and the device.
 */
public interface PlatformInfo {
    String locale();

    String appVersion();
}
