package com.tappx.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Generates a string in a special format for install tracking referrals.
 */
public class TokenGenerator {

    /**
     * Initializes the token generator.
     */
    public TokenGenerator() {
    }

    /**
     * Generates a token based on a raw string.
     *
     * @param rawName - The string to be used to generate the token.
     * @return the string with a timestamp, Base64 encoded 2 times, each time behind a random prefix.
     */
    public String generate(String rawName) {
        StringBuilder builder = StringUtil.TextJoiner.join(rawName, ":");
        builder.append(System.currentTimeMillis() / 1000L);
        final String currentTimeMillis = builder.toString();
        return encodeRepeatedly(currentTimeMillis, 2);
    }

    /**
     * Performs recursive conversion to a Base64 string.
     *
     * @param value - Input data.
     * @param times - Number of recursive conversions.
     * @return a concatenation of Base64 encoded strings.
     */
    private String encodeRepeatedly(String value, int times) {
        String encoded = "";
        if(!"".equals(value)) {
            encoded = base64Encode(value);
            if (!"".equals(encoded)) {
                encoded = randomString(3) + encoded;
            }
        }
        if (times > 1) {
            return encodeRepeatedly(encoded, times - 1);
        }
        return encoded;
    }

    /**
     * Converts a string to a Base64 encoded string.
     * @param data - Message to convert.
     * @return A Base64 string.
     */
    public static String base64Encode(String data) {
        try {
            byte[] dataBytes = data.getBytes("UTF-8");
            return Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Generates a string with "a-z, A-Z, 0-9" in a random sequence.
     * @param length - String size.
     * @return the random string.
     */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            double rnd = Math.random();
            int index = (int) (rnd * chars.length());
            builder.append(chars.charAt(index));
        }
        return builder.toString();
    }
}
