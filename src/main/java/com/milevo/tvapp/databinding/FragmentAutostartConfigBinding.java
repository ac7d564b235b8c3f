/*
 * Holds the views of fragment_autostart_config exactly as the caller passes them in. It neither
 * inflates a layout nor looks anything up, so each argument must already be the matching view from
 * one inflated tree.
 */
package com.milevo.tvapp.databinding;

import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * The views of fragment_autostart_config, as a view binding would give them; AutostartConfigFragment
 * looks each one up and builds it.
 */
public final class FragmentAutostartConfigBinding {
    private final ConstraintLayout rootView;
    public final TextView descriptionTV;
    public final TextView fullDescriptionTV;
    public final Guideline guideline;
    public final Switch switchButton;
    public final TextView titleTV;

    /**
     * Arguments are stored as given, null included. A Guideline is an invisible ConstraintLayout
     * helper, so guideline carries no content of its own.
     */
    public FragmentAutostartConfigBinding(ConstraintLayout rootView, TextView descriptionTV,
            TextView fullDescriptionTV, Guideline guideline, Switch switchButton, TextView titleTV) {
        this.rootView = rootView;
        this.descriptionTV = descriptionTV;
        this.fullDescriptionTV = fullDescriptionTV;
        this.guideline = guideline;
        this.switchButton = switchButton;
        this.titleTV = titleTV;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
