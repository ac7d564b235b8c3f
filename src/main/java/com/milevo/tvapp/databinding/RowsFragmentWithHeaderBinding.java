/*
 * Inflates the rows-with-header layout and keeps its root and the single FrameLayout dock found
 * under it. Since the constructor is private, inflate is the only way to build it.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.milevo.tvapp.R;

/**
 * The views of rows_fragment_with_header (RowsWithHeaderFragment's screen), as a view binding
 * would give them.
 */
public final class RowsFragmentWithHeaderBinding {
    private final ConstraintLayout root;
    public final FrameLayout rowsFragmentDock;

    private RowsFragmentWithHeaderBinding(ConstraintLayout root) {
        this.root = root;
        // Only the dock is looked up, and it is null if the layout has no rows_fragment_dock view.
        this.rowsFragmentDock = root.findViewById(R.id.rows_fragment_dock);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RowsFragmentWithHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires a ConstraintLayout root. Inflating detached and then calling addView
        // gives the same tree as attaching directly, but the root is what gets returned.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.rows_fragment_with_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RowsFragmentWithHeaderBinding(root);
    }
}
