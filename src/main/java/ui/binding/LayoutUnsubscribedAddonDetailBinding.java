package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout_unsubscribed_addon_detail (the add-on detail screen), in the order
 * UnsubscribedAddonDetailFragment looks them up.
 */
public final class LayoutUnsubscribedAddonDetailBinding {
    private final ConstraintLayout root;
    public final AppCompatButton actionBt;
    public final ImageView addonLogoColorIV;
    public final FrameLayout btAndChannelsContainer;
    /** The channel names, one per line. */
    public final AppCompatTextView nameText;
    /** The row of channel logos. */
    public final LinearLayout infoLayout;
    /** The add-on's description. */
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView includedContentTV;
    /** Covers the screen while the detail loads. */
    public final View loadingView;
    /** The price or the free offer. */
    public final AppCompatTextView priceTV;
    public final ProgressBar progressBar;

    public LayoutUnsubscribedAddonDetailBinding(ConstraintLayout root, AppCompatButton actionBt,
            ImageView addonLogoColorIV, FrameLayout btAndChannelsContainer, AppCompatTextView nameText,
            LinearLayout infoLayout, AppCompatTextView subtitleText, AppCompatTextView includedContentTV,
            View loadingView, AppCompatTextView priceTV, ProgressBar progressBar) {
        this.root = root;
        this.actionBt = actionBt;
        this.addonLogoColorIV = addonLogoColorIV;
        this.btAndChannelsContainer = btAndChannelsContainer;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.subtitleText = subtitleText;
        this.includedContentTV = includedContentTV;
        this.loadingView = loadingView;
        this.priceTV = priceTV;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /** The action button, as the label and loading setters name it. */
    public View getContentLayout() {
        return actionBt;
    }

    /** The price or offer text, as the description setter names it. */
    public View getCloseView() {
        return priceTV;
    }

    /** The loading cover. */
    public View getActionView() {
        return loadingView;
    }

    public View getProgressView() {
        return progressBar;
    }
}
