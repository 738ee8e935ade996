package unnamed;

/**
 * Settings of the cloud-save requests.
 */
public class ArchiveConfig {
    /** The cloud-save server's base address, such as "https://host:port/"; archive addresses resolve against it. */
    public static String sdkConfig;
    /** The kind of request that uploads a cloud save. */
    public static final String ARCHIVE_TYPE_COBBLER = "cobbler";
}
