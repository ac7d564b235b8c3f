/*
 * Hands out a new NoOpListener on each get() call; the shared INSTANCE holds no state.
 */
package app.di;

import javax.inject.Provider;

public final class ExpandableListenerFactory implements Provider<NoOpListener> {
    public static final ExpandableListenerFactory INSTANCE = new ExpandableListenerFactory();

    @Override
    public final NoOpListener get() {
        return new NoOpListener();
    }
}
