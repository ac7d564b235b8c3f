/*
 * Holds the views of fragment_piloto, including a PilotoBinding built over the view with id
 * pilotoView. inflate inflates against parent, attaches only when asked and then goes through
 * bind, so both paths share one constructor. bind alone serves a view that is already inflated.
 * root is a public field; there is no getter.
 */
package com.milevo.tvapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import bindings.PilotoBinding;
import com.milevo.tvapp.R;

/**
 * The views of fragment_piloto (the player's info banner, Piloto), as a view binding would give
 * them; pilotoView is the included banner.
 */
public final class FragmentPilotoBinding {
    public final View root;
    public final ImageView recordingCurrentEventIV;
    public final TextView dialNumberTV;
    public final ImageView carrierLogoIV;
    public final PilotoBinding pilotoView;

    private FragmentPilotoBinding(View root) {
        this.root = root;
        this.recordingCurrentEventIV = root.findViewById(R.id.recordingCurrentEventIV);
        this.dialNumberTV = root.findViewById(R.id.dialNumberTV);
        this.carrierLogoIV = root.findViewById(R.id.carrierLogoIV);
        // The view found here goes straight to PilotoBinding.bind, as null if the layout has no
        // pilotoView id.
        this.pilotoView = PilotoBinding.bind(root.findViewById(R.id.pilotoView));
    }

    public static FragmentPilotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_piloto, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPilotoBinding bind(View root) {
        return new FragmentPilotoBinding(root);
    }
}
