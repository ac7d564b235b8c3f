package com.milevo.tvapp.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of fragment_confirm_pin, as a view binding would give them; ConfirmPinFragment looks
 * each one up and builds it. The root is also the dialog root (confirmationDialogRoot) that focus
 * leaves the PIN boxes for.
 */
public final class FragmentConfirmPinBinding {
    private final FrameLayout rootView;
    public final TextView actionDescriptionTV;
    public final TextView actionTitleTV;
    public final ImageView channelLogoIV;
    public final TextView claimTV;
    public final FrameLayout confirmationDialogRoot;
    public final TextView errorMessageTV;
    public final FrameLayout pinHolderFL;

    public FragmentConfirmPinBinding(FrameLayout rootView, TextView actionDescriptionTV,
            TextView actionTitleTV, ImageView channelLogoIV, TextView claimTV,
            FrameLayout confirmationDialogRoot, TextView errorMessageTV, FrameLayout pinHolderFL) {
        this.rootView = rootView;
        this.actionDescriptionTV = actionDescriptionTV;
        this.actionTitleTV = actionTitleTV;
        this.channelLogoIV = channelLogoIV;
        this.claimTV = claimTV;
        this.confirmationDialogRoot = confirmationDialogRoot;
        this.errorMessageTV = errorMessageTV;
        this.pinHolderFL = pinHolderFL;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
