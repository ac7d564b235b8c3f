/*
 * Holds the ten views of fragment_disk_capacity as the caller passes them in. There is no inflate
 * or bind, so whoever builds it must inflate the layout, find each view and hand them over in the
 * constructor's order.
 */
package com.milevo.tvapp.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_disk_capacity (settings > recording space), as a view binding would give
 * them.
 */
public final class FragmentDiskCapacityBinding {
    private final ConstraintLayout root;
    public final AppCompatTextView capacityTV;
    public final ImageView cloudImage;
    public final TextView currentSpaceTV;
    public final TextView descriptionTV;
    public final ProgressBar diskCapacityPB;
    public final TextView fullDescriptionTV;
    public final AppCompatButton requestNewPlanBT;
    public final TextView titleTV;
    public final TextView totalSpaceTV;

    /**
     * Five parameters are plain TextView (currentSpaceTV, descriptionTV, fullDescriptionTV,
     * titleTV, totalSpaceTV), so passing two of them in swapped order compiles and fills the wrong
     * fields.
     */
    public FragmentDiskCapacityBinding(ConstraintLayout root, AppCompatTextView capacityTV,
            ImageView cloudImage, TextView currentSpaceTV, TextView descriptionTV,
            ProgressBar diskCapacityPB, TextView fullDescriptionTV, AppCompatButton requestNewPlanBT,
            TextView titleTV, TextView totalSpaceTV) {
        this.root = root;
        this.capacityTV = capacityTV;
        this.cloudImage = cloudImage;
        this.currentSpaceTV = currentSpaceTV;
        this.descriptionTV = descriptionTV;
        this.diskCapacityPB = diskCapacityPB;
        this.fullDescriptionTV = fullDescriptionTV;
        this.requestNewPlanBT = requestNewPlanBT;
        this.titleTV = titleTV;
        this.totalSpaceTV = totalSpaceTV;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
