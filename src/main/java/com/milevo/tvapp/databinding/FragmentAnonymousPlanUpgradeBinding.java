/*
 * Holds the eight views of fragment_anonymous_plan_upgrade, each looked up once by id. inflate
 * gives the root layout parameters from parent and adds it to parent only when attachToParent is
 * true. Otherwise attaching is left to the caller, so a fragment's onCreateView passes false,
 * since the fragment manager adds the returned view itself.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.milevo.tvapp.R;

/**
 * The views of fragment_anonymous_plan_upgrade (PlanUpgradeFragment's screen), as a view binding
 * would give them.
 */
public final class FragmentAnonymousPlanUpgradeBinding {
    private final LinearLayout root;
    public final ImageView arrowUp;
    public final ImageView arrowDown;
    public final ImageView offerIconIV;
    public final TextView claimTV;
    public final TextView claimSubtitleTV;
    public final Button claimBtn;
    public final Button loginBtn;
    public final Button cancelBtn;

    /**
     * Any id missing from the layout leaves its field null; the constructor does not check.
     */
    private FragmentAnonymousPlanUpgradeBinding(LinearLayout root) {
        this.root = root;
        this.arrowUp = root.findViewById(R.id.arrowUp);
        this.arrowDown = root.findViewById(R.id.arrowDown);
        this.offerIconIV = root.findViewById(R.id.offerIconIV);
        this.claimTV = root.findViewById(R.id.claimTV);
        this.claimSubtitleTV = root.findViewById(R.id.claimSubtitleTV);
        this.claimBtn = root.findViewById(R.id.claimBtn);
        this.loginBtn = root.findViewById(R.id.loginBtn);
        this.cancelBtn = root.findViewById(R.id.cancelBtn);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentAnonymousPlanUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_anonymous_plan_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAnonymousPlanUpgradeBinding(root);
    }
}
