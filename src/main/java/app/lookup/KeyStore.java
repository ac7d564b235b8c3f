/*
 * Declares a key store: iterate keys, read a payload, test prefixes and look up values.
 */
package app.lookup;

import java.util.Iterator;

public interface KeyStore {

    Iterator<String> keys();

    byte[] getPayload();

    boolean contains(final String prefix);

    String lookup(final String key);
}
