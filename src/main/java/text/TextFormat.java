package text;

/** String building for messages made of several parts. */
public final class TextFormat {
    private TextFormat() {
    }

    /** The parts' string forms, one after another ("null" for a null part). */
    public static String concat(final Object... parts) {
        final StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
