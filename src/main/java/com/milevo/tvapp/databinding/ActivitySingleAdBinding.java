/*
 * Holds the single container view of activity_single_ad. inflate builds the layout with no parent,
 * so the caller must attach getRoot() itself, for example as the activity's content view.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.milevo.tvapp.R;

/**
 * The views of activity_single_ad (AdActivity's screen), as a view binding would give them.
 */
public final class ActivitySingleAdBinding {
    private final FrameLayout root;
    public final FrameLayout fragmentContainerView;

    private ActivitySingleAdBinding(FrameLayout root) {
        this.root = root;
        // Null if the layout has no view with this id.
        this.fragmentContainerView = root.findViewById(R.id.fragmentContainerView);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivitySingleAdBinding inflate(LayoutInflater inflater) {
        return new ActivitySingleAdBinding((FrameLayout) inflater.inflate(R.layout.activity_single_ad, null, false));
    }
}
