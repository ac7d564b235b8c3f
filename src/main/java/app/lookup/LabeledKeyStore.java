/*
 * Joins KeyStore and Labeled into one type, adding no methods.
 */
package app.lookup;

public interface LabeledKeyStore extends KeyStore, Labeled {

}
