/*
 * Holds the views of activity_iap_purchase so callers reach them without repeated lookups. inflate
 * is the only way to get one: it inflates the layout with no parent and casts the root to
 * FrameLayout. The private constructor then finds each child once by id. Nothing attaches the
 * root, so the caller must, for example by passing getRoot() to setContentView.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentContainerView;
import com.milevo.tvapp.R;

/**
 * The views of activity_iap_purchase (IapPurchaseActivity's screen), as a view binding would give
 * them.
 */
public final class ActivityIapPurchaseBinding {
    private final FrameLayout root;
    public final FragmentContainerView secondaryView;
    public final LinearLayout contentLayout;
    public final ImageView tertiaryView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ImageView footerView;
    public final Button primaryView;
    public final ProgressBar quaternaryView;

    /**
     * findViewById returns null when no view in the tree has the id, so a layout that lacks one of
     * these ids leaves that field null rather than failing here.
     */
    private ActivityIapPurchaseBinding(FrameLayout root) {
        this.root = root;
        this.secondaryView = root.findViewById(R.id.secondaryView);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.tertiaryView = root.findViewById(R.id.tertiaryView);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.titleText = root.findViewById(R.id.titleText);
        this.footerView = root.findViewById(R.id.footerView);
        this.primaryView = root.findViewById(R.id.primaryView);
        this.quaternaryView = root.findViewById(R.id.quaternaryView);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityIapPurchaseBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and the cast throws
        // ClassCastException if the layout's root is not a FrameLayout.
        return new ActivityIapPurchaseBinding((FrameLayout) inflater.inflate(R.layout.activity_iap_purchase, null, false));
    }
}
