package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.milevo.tvapp.R;

/**
 * The views of upgrade_plan_subscription_view (one plan card of the upgrade screen), as a view
 * binding would give them; primaryView is the card.
 */
public final class UpgradePlanViewBinding {
    private final LinearLayout root;
    public final LinearLayout primaryView;
    public final ImageView planLogoIV;
    public final TextView planNameTV;
    public final TextView planBenefitsTV;
    public final Button monthlyPriceButton;
    public final Button annualPriceButton;

    private UpgradePlanViewBinding(LinearLayout root) {
        this.root = root;
        this.primaryView = root;
        this.planLogoIV = root.findViewById(R.id.planLogoIV);
        this.planNameTV = root.findViewById(R.id.planNameTV);
        this.planBenefitsTV = root.findViewById(R.id.planBenefitsTV);
        this.monthlyPriceButton = root.findViewById(R.id.monthlyPriceButton);
        this.annualPriceButton = root.findViewById(R.id.annualPriceButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /** Binds the views of an inflated upgrade_plan_subscription_view. */
    public static UpgradePlanViewBinding bind(View view) {
        return new UpgradePlanViewBinding((LinearLayout) view);
    }
}
