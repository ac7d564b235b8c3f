package com.milevo.tvapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.milevo.tvapp.R;

/**
 * The views of lb_error_fragment (the app's version of leanback's error layout), as a view
 * binding would give them.
 */
public final class ErrorFragmentBinding {
    public final View root;
    public final ImageView image;
    public final TextView message;
    public final Button button;
    public final Button buttonSecondaryBT;

    private ErrorFragmentBinding(View root) {
        this.root = root;
        this.image = root.findViewById(R.id.image);
        this.message = root.findViewById(R.id.message);
        this.button = root.findViewById(R.id.button);
        this.buttonSecondaryBT = root.findViewById(R.id.buttonSecondaryBT);
    }

    public static ErrorFragmentBinding bind(View root) {
        return new ErrorFragmentBinding(root);
    }
}
