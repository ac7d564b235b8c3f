/*
 * Inflates or wraps the player screen's layout and looks up its views once, keeping them in public
 * final fields. Both inflate and bind end in the private constructor, so each instance holds the
 * views found under a single root.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.milevo.player.view.AdViewOverlay;
import com.milevo.player.view.DefaultPlayerView;
import com.milevo.tvapp.R;

/**
 * The views of fragment_player (PlayerFragment's screen), as a view binding would give them.
 */
public final class FragmentPlayerBinding {
    public final FrameLayout root;
    public final DefaultPlayerView playerView;
    public final AdViewOverlay adViewOverlay;
    public final FrameLayout fingerprintContainerFL;
    public final TextView playerErrorTV;
    public final ProgressBar progressBar;
    public final FrameLayout playerOverlayFL;

    private FragmentPlayerBinding(View root) {
        // The cast requires the layout's root to be a FrameLayout; bind with any other root view
        // throws ClassCastException.
        this.root = (FrameLayout) root;
        // findViewById returns null when an id is absent under root, so any of these fields can be
        // null and nothing here checks them.
        this.playerView = root.findViewById(R.id.playerView);
        this.adViewOverlay = root.findViewById(R.id.adViewOverlay);
        this.fingerprintContainerFL = root.findViewById(R.id.fingerprintContainerFL);
        this.playerErrorTV = root.findViewById(R.id.playerErrorTV);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.playerOverlayFL = root.findViewById(R.id.playerOverlayFL);
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root while parent still supplies
        // its layout params. The addView below then attaches it, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerBinding bind(View root) {
        return new FragmentPlayerBinding(root);
    }
}
