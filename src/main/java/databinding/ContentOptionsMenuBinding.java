package databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.milevo.tvapp.R;

/**
 * The views of layout_content_options_menu (the content options popup), as a view binding would
 * give them.
 */
public final class ContentOptionsMenuBinding {
    public final View root;
    public final LinearLayout contentOptionsLL;

    private ContentOptionsMenuBinding(View root) {
        this.root = root;
        this.contentOptionsLL = root.findViewById(R.id.contentOptionsLL);
    }

    public static ContentOptionsMenuBinding bind(View root) {
        return new ContentOptionsMenuBinding(root);
    }
}
