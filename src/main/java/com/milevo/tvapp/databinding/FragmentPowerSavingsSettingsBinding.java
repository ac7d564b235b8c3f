/*
 * Holds power-savings settings views that the caller has already found and passes to the
 * constructor. Nothing here inflates or searches, so the fields are exactly what the caller
 * supplies, nulls included.
 */
package com.milevo.tvapp.databinding;

import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * The views of fragment_power_savings_settings, as a view binding would give them;
 * PowerSavingsSettingsFragment looks each one up and builds it.
 */
public final class FragmentPowerSavingsSettingsBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the public child fields.
     */
    private final ConstraintLayout rootView;
    public final TextView descriptionTV;
    public final Guideline guideline;
    public final Switch switchButton;
    public final TextView titleTV;

    public FragmentPowerSavingsSettingsBinding(ConstraintLayout rootView, TextView descriptionTV,
            Guideline guideline, Switch switchButton, TextView titleTV) {
        this.rootView = rootView;
        this.descriptionTV = descriptionTV;
        this.guideline = guideline;
        this.switchButton = switchButton;
        this.titleTV = titleTV;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
