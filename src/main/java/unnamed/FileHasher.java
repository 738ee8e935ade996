/*
 * Hashes a file with MD5 by streaming it through FileUtils.digest, then turns the 16 bytes into 32
 * hex characters with HexUtils.
 */
package unnamed;

import java.io.File;
import java.security.MessageDigest;

public class FileHasher {
    /** The lowercase hex MD5 of a file, or null when it can't be read. */
    public static String hash(String path) {
        try {
            return HexUtils.toHex(FileUtils.digest(MessageDigest.getInstance("MD5"), new File(path)));
        } catch (Exception e) {
            return null;
        }
    }
}
