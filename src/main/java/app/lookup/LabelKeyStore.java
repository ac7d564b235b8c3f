/*
 * Stores a public, writable label and returns it from getLabel, on top of BaseObject.
 */
package app.lookup;

import base.BaseObject;

public final class LabelKeyStore extends BaseObject implements LabeledKeyStore {

    public String label;

    public LabelKeyStore() {
        super(11);
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
