/*
 * Holds a public, writable pattern string, starting as "*", and returns it from getPattern.
 */
package app.lookup;

import base.BaseObject;

public final class PatternKeyStore extends BaseObject implements PatternSource {

    public String pattern = "*";

    public PatternKeyStore() {
        super(11);
    }

    @Override
    public final String getPattern() {
        return pattern;
    }
}
