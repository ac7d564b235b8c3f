/*
 * Inflates fragment_iap_upgrade_subscription_fragment and looks up its title, subtitle, pager,
 * content layout and text views by id once. Callers reach these views as fields instead of calling
 * findViewById themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.milevo.tvapp.R;

/**
 * The views of fragment_iap_upgrade_subscription_fragment (UpgradeSubscriptionSelectionFragment's
 * screen), as a view binding would give them.
 */
public final class FragmentIapUpgradeSubscriptionFragmentBinding {
    private final LinearLayout root;
    public final LinearLayout rootLayout;
    public final TextView footerView;
    public final TextView quaternaryView;
    public final TextView tertiaryView;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager secondaryView;

    /**
     * rootLayout is the root itself. A field whose id is missing from the layout is null, because
     * findViewById returns null.
     */
    private FragmentIapUpgradeSubscriptionFragmentBinding(LinearLayout root) {
        this.root = root;
        this.rootLayout = root;
        this.footerView = root.findViewById(R.id.footerView);
        this.quaternaryView = root.findViewById(R.id.quaternaryView);
        this.tertiaryView = root.findViewById(R.id.tertiaryView);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.secondaryView = root.findViewById(R.id.secondaryView);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentIapUpgradeSubscriptionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which must be a
        // LinearLayout for the cast. When a parent is given, it supplies the layout parameters.
        // With attachToParent true, parent must be non-null, and the view is added only after
        // inflation.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_iap_upgrade_subscription_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentIapUpgradeSubscriptionFragmentBinding(root);
    }
}
