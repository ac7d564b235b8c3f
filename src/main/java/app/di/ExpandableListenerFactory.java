package app.di;

import sh.c_2;

public final class ExpandableListenerFactory implements c_2 {
    public static final ExpandableListenerFactory INSTANCE = new ExpandableListenerFactory();

    /**
     * Every call returns a new NoOpListener, so the shared INSTANCE holds no state.
     */
    @Override
    public final Object get() {
        return new NoOpListener();
    }
}
