/*
 * Adds to KeyStore one accessor for a text label.
 */
package app.lookup;

public interface Labeled extends KeyStore {

    String getLabel();
}
