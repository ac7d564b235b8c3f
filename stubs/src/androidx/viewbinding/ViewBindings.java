/*
 * A STAND-IN for androidx.viewbinding's ViewBindings, whose package (androidx.viewbinding:viewbinding)
 * is not served here. Generated view bindings use it to look up a view among the children of a
 * layout's root; this stand-in does that lookup through the platform's View.findViewById.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the first view with the given id below {@code rootView} (the root itself is not
     * matched), or null when {@code rootView} is not a ViewGroup or holds no such view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
