/*
 * Writes each byte as two lowercase hex digits after masking it to 0..255, so byte -1 gives "ff".
 */
package unnamed;

public class HexUtils {
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
