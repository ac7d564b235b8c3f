package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.milevo.tvapp.R;

/**
 * The views of layout_content_option (one row of the content options popup), as a view binding
 * would give them.
 */
public final class LayoutContentOptionBinding {
    public final View root;
    public final ImageView optionMenuIconIV;
    public final TextView optionMenuTitleTV;

    private LayoutContentOptionBinding(View root) {
        this.root = root;
        this.optionMenuIconIV = root.findViewById(R.id.optionMenuIconIV);
        this.optionMenuTitleTV = root.findViewById(R.id.optionMenuTitleTV);
    }

    public static LayoutContentOptionBinding bind(View root) {
        return new LayoutContentOptionBinding(root);
    }
}
