/*
 * Holds the frameLayout of child_fragment_host. inflate passes the parent so the root gets layout
 * parameters suited to it, then adds the root to the parent only when attachToParent is true.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.milevo.tvapp.R;

/**
 * The views of child_fragment_host (ChildFragmentHost's screen), as a view binding would give
 * them.
 */
public final class ChildFragmentHostBinding {
    private final FrameLayout root;
    public final FrameLayout frameLayout;

    private ChildFragmentHostBinding(FrameLayout root) {
        this.root = root;
        this.frameLayout = root.findViewById(R.id.frameLayout);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ChildFragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.child_fragment_host, parent, false);
        // Inflating with attachToRoot false and adding by hand keeps the layout's own root as the
        // result; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ChildFragmentHostBinding(root);
    }
}
