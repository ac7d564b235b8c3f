package text;

/**
 * Builds message and URL strings from their parts (what the compiler's string concatenation
 * helpers did).
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String format(String message, long value) {
        return message + value;
    }
}
