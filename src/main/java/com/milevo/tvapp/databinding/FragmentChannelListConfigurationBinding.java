/*
 * Holds the views of fragment_channel_list_configuration over a view that is already inflated:
 * bind casts the given view to BrowseFrameLayout and finds the dock and the three buttons in it by
 * id.
 */
package com.milevo.tvapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.BrowseFrameLayout;
import com.milevo.tvapp.R;

/**
 * The views of fragment_channel_list_configuration (the channel ordering screen), as a view
 * binding would give them.
 */
public final class FragmentChannelListConfigurationBinding {
    private final BrowseFrameLayout root;
    public final BrowseFrameLayout container;
    public final FrameLayout verticalGridViewDockFL;
    public final AppCompatButton acceptBT;
    public final AppCompatButton resetBT;
    public final AppCompatButton cancelBT;

    private FragmentChannelListConfigurationBinding(BrowseFrameLayout root) {
        this.root = root;
        // container is the root itself rather than a child looked up by id, so both fields and
        // getRoot() give the same BrowseFrameLayout.
        this.container = root;
        this.verticalGridViewDockFL = root.findViewById(R.id.verticalGridViewDockFL);
        this.acceptBT = root.findViewById(R.id.acceptBT);
        this.resetBT = root.findViewById(R.id.resetBT);
        this.cancelBT = root.findViewById(R.id.cancelBT);
    }

    public BrowseFrameLayout getRoot() {
        return root;
    }

    public static FragmentChannelListConfigurationBinding bind(View rootView) {
        // Throws ClassCastException if rootView is not a BrowseFrameLayout.
        return new FragmentChannelListConfigurationBinding((BrowseFrameLayout) rootView);
    }
}
