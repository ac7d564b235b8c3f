/*
 * Holds the views of fragment_config_language exactly as the caller passes them to the public
 * constructor. Nothing here inflates the layout or looks views up, so the caller must supply views
 * from one tree, with root as their container.
 */
package com.milevo.tvapp.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_config_language (settings > language), as a view binding would give them.
 */
public final class FragmentConfigLanguageBinding {
    private final ConstraintLayout root;
    public final ImageView arrowIndicatorIV;
    public final TextView claimSubtitleTV;
    public final TextView descriptionTV;
    public final ImageView separatorIV;
    public final TextView titleTV;
    public final FrameLayout verticalGridViewDockFL;

    /**
     * Arguments are stored without checks; a null passed in stays null in its field.
     */
    public FragmentConfigLanguageBinding(ConstraintLayout root, ImageView arrowIndicatorIV,
            TextView claimSubtitleTV, TextView descriptionTV, ImageView separatorIV, TextView titleTV,
            FrameLayout verticalGridViewDockFL) {
        this.root = root;
        this.arrowIndicatorIV = arrowIndicatorIV;
        this.claimSubtitleTV = claimSubtitleTV;
        this.descriptionTV = descriptionTV;
        this.separatorIV = separatorIV;
        this.titleTV = titleTV;
        this.verticalGridViewDockFL = verticalGridViewDockFL;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
