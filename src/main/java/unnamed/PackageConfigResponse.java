/*
 * Plain public fields that mirror the package-config JSON, with one nested class per object. Any
 * level may be null, which covers the two cases that PackageStorage's handleMissingConfig and
 * handleMissingPackages are named for.
 */
package unnamed;

import java.util.List;

/**
 * The package-config server's answer:
 * {"data": {"platform": {version, url, checksum}, "packages": [{name, version, url, checksum}]}}.
 */
public class PackageConfigResponse {
    public Data data;

    public static class Data {
        public PlatformInfo platform;
        public List<PackageInfo> packages;
    }

    public static class PlatformInfo {
        public int version;
        public String url;
        public String checksum;
    }

    public static class PackageInfo {
        public String name;
        public int version;
        public String url;
        public String checksum;
    }
}
