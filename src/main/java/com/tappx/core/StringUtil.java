package com.tappx.core;

/**
 * String helpers of the ad SDK.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins a value and its separator into a builder that the caller can append more to.
     */
    public static final class TextJoiner {

        private TextJoiner() {
        }

        public static StringBuilder join(String value, String separator) {
            StringBuilder builder = new StringBuilder();
            if (value != null) {
                builder.append(value);
            }
            return builder.append(separator);
        }
    }
}
