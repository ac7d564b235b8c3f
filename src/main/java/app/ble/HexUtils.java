/*
 * Holds the sixteen uppercase hex digits; index 10 gives 'A'.
 */
package app.ble;

public final class HexUtils {
    public static final char[] hexArray;

    static {
        String bytes = "0123456789ABCDEF";
        hexArray = bytes.toCharArray();
    }
}
