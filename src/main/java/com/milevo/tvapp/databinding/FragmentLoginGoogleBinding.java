/*
 * Holds the views of fragment_login_google, including the Google Play services SignInButton, as
 * the caller passes them in. There is no inflate or bind, so the caller looks each view up, and
 * the fields are only as complete as what it supplies.
 */
package com.milevo.tvapp.databinding;

import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.common.SignInButton;

/**
 * The views of fragment_login_google (the Google sign-in screen), as a view binding would give
 * them.
 */
public final class FragmentLoginGoogleBinding {
    private final ConstraintLayout root;
    public final AppCompatButton button2;
    public final AppCompatButton button3;
    public final AppCompatTextView loginTV;
    public final AppCompatImageView logoIV;
    public final SignInButton signInButton;
    public final ProgressBar spinnerPB;

    /**
     * button2 and button3 are the only two parameters of the same type, so only they can be
     * swapped without a compile error.
     */
    public FragmentLoginGoogleBinding(ConstraintLayout root, AppCompatButton button2,
            AppCompatButton button3, AppCompatTextView loginTV, AppCompatImageView logoIV,
            SignInButton signInButton, ProgressBar spinnerPB) {
        this.root = root;
        this.button2 = button2;
        this.button3 = button3;
        this.loginTV = loginTV;
        this.logoIV = logoIV;
        this.signInButton = signInButton;
        this.spinnerPB = spinnerPB;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
