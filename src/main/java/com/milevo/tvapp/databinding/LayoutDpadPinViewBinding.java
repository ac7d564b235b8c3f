package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import com.milevo.tvapp.R;

/**
 * The four digit boxes of layout_dpad_pin_view (a merge layout: the boxes become children of the
 * parent they are inflated into), as a view binding would give them.
 */
public final class LayoutDpadPinViewBinding {
    private final ViewGroup root;
    public final TextView firstPINBoxTV;
    public final TextView secondPINBoxTV;
    public final TextView thirdPINBoxTV;
    public final TextView fourthPINBoxTV;

    private LayoutDpadPinViewBinding(ViewGroup root) {
        this.root = root;
        this.firstPINBoxTV = root.findViewById(R.id.firstPINBoxTV);
        this.secondPINBoxTV = root.findViewById(R.id.secondPINBoxTV);
        this.thirdPINBoxTV = root.findViewById(R.id.thirdPINBoxTV);
        this.fourthPINBoxTV = root.findViewById(R.id.fourthPINBoxTV);
    }

    public ViewGroup getRoot() {
        return root;
    }

    public static LayoutDpadPinViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_dpad_pin_view, parent);
        return new LayoutDpadPinViewBinding(parent);
    }
}
