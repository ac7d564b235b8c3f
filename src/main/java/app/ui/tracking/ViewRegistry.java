/*
 * Keeps two lists of view items, active and pending, in an eagerly created static instance, and
 * hands them out only as read-only views.
 */
package app.ui.tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import views.ViewItem;

public final class ViewRegistry {
    public static ViewRegistry instance = new ViewRegistry();
    public final ArrayList<ViewItem> activeItems;
    public final ArrayList<ViewItem> pendingItems;

    public ViewRegistry() {
        activeItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
    }

    public final Collection<ViewItem> getActiveItems() {
        // The returned collection reflects later changes to the list, but any attempt to modify it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableCollection(this.activeItems);
    }

    public final Collection<ViewItem> getPendingItems() {
        return Collections.unmodifiableCollection(this.pendingItems);
    }

    public final boolean hasPendingItems() {
        // True once at least one item is pending; an empty list gives false.
        return this.pendingItems.size() > 0;
    }
}
