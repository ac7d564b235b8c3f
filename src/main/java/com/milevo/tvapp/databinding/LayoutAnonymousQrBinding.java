/*
 * Inflates the anonymous QR layout and looks up its icon, claim text, QR image and cancel button
 * once, so callers read fields instead of searching the tree. The constructor is private, so
 * inflate is the only way to get an instance.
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
 * The views of layout_anonymous_qr (AnonymousQrFragment's screen), as a view binding would give
 * them.
 */
public final class LayoutAnonymousQrBinding {
    private final LinearLayout root;
    public final ImageView offerIconIV;
    public final TextView claimTV;
    public final ImageView qrIV;
    public final Button cancelBtn;

    private LayoutAnonymousQrBinding(LinearLayout root) {
        this.root = root;
        this.offerIconIV = root.findViewById(R.id.offerIconIV);
        this.claimTV = root.findViewById(R.id.claimTV);
        this.qrIV = root.findViewById(R.id.qrIV);
        this.cancelBtn = root.findViewById(R.id.cancelBtn);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutAnonymousQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the layout's root to be a LinearLayout. Inflating with attach false
        // returns that root rather than the parent, and the later addView attaches it, which
        // requires a non-null parent.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_anonymous_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutAnonymousQrBinding(root);
    }
}
