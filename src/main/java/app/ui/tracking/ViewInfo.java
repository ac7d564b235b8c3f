/*
 * Captures a view's helper, the canonical name of the view's class and a listener at construction,
 * with a fixed single-space separator.
 */
package app.ui.tracking;

import android.view.View;

import helpers.ViewHelper;
import views.ViewListener;

public final class ViewInfo {
    public final ViewHelper viewHelper;
    public final String viewClassName;
    public final ViewListener listener;
    public final String separator;

    public ViewInfo(View view, ViewListener listener) {
        viewHelper = new ViewHelper(view);
        // getCanonicalName() returns null for anonymous and local classes, so this field can be
        // null.
        viewClassName = view.getClass().getCanonicalName();
        this.listener = listener;
        separator = " ";
    }
}
