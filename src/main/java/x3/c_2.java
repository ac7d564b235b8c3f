/*
 * Routes a click to one behaviour chosen by the integer in a, applied to the object in b, which
 * each case casts to the type it needs. The cases delegate to the media3 controller, clear
 * track-type-3 overrides, reset Google sign-in state, call the parent fragment manager of a QR
 * fragment, or report a confirmation dialog's secondary button. Any other value runs b as a
 * Function0. The two values must be paired correctly, because a b of the wrong type makes the cast
 * throw ClassCastException.
 */
package x3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.milevo.app.login.LoginFragment;

import gj.Function0;

import hj.Intrinsics;

import l1.Player;
import l1.TrackSelectionParameters;

import app.login.google.GoogleSignInViewModel2;
import app.login.google.SignInState;

import viewmodel.Event2;

import anonymous.AnonymousQrFragment;
import anonymous.EventActionConfirmation;
import anonymous.EventActionConfirmationDialog;

public final class c_2 implements View.OnClickListener {
    /**
     * Action selector, fixed at construction; the constructor takes the target first and the
     * action second.
     */
    public final int a;
    /**
     * Target object whose runtime type must match the case chosen by a.
     */
    public final Object b;

    public c_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    @Override
    public void onClick(View view) {
        switch (a) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) b);
                break;
            case 1: {
                androidx.media3.ui.c_2.i_2 owner = (androidx.media3.ui.c_2.i_2) b;
                Player player = owner.this$0$.y0;
                // Acts only when a player is set and reports command 29 available; otherwise the
                // click is ignored and popup z stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = owner.this$0$.y0.getTrackSelectionParameters();
                    owner.this$0$
                            .y0
                            .setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).f().build());
                    owner.this$0$.z.dismiss();
                }
                break;
            }
            case 2:
                m_2.a((m_2) b, view);
                break;
            case 3: {
                LoginFragment loginFragment = (LoginFragment) b;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                GoogleSignInViewModel2 googleSignInViewModel2 = loginFragment.googleSignInViewModel;
                if (googleSignInViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleSignInViewModel");
                    throw null;
                }
                // The stored flag is read before it is reset to false, so its old value decides
                // between Loading and Idle; the sign-in client is reset last.
                if (googleSignInViewModel2.preferences.getBoolean("google_signin_in_in_progress", false)) {
                    googleSignInViewModel2.signInState.j(new Event2<>(SignInState.Loading.INSTANCE));
                } else {
                    googleSignInViewModel2.signInState.j(new Event2<>(SignInState.Idle.INSTANCE));
                }
                googleSignInViewModel2.preferenceStore.putBoolean("google_signin_in_in_progress", false);
                googleSignInViewModel2.signInClient.reset();
                break;
            }
            case 4: {
                Fragment fragment = (AnonymousQrFragment) b;
                int stableFlags = AnonymousQrFragment.stableFlags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getParentFragmentManager().W();
                break;
            }
            case 5: {
                EventActionConfirmationDialog dialog = (EventActionConfirmationDialog) b;
                EventActionConfirmationDialog.Companion companion = EventActionConfirmationDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                EventActionConfirmationDialog.ActionListener listener = dialog.listener;
                // With no listener the click does nothing; with a listener but an unset
                // confirmation it throws, because the payload is required.
                if (listener != null) {
                    EventActionConfirmation.ButtonStyle buttonStyle = EventActionConfirmation.ButtonStyle.Secondary;
                    EventActionConfirmation eventActionConfirmation = dialog.eventActionConfirmation;
                    if (eventActionConfirmation != null) {
                        listener.onAction(buttonStyle, eventActionConfirmation.payload);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eventActionConfirmation");
                        throw null;
                    }
                }
                break;
            }
            // Every value outside 0 to 5 lands here, so b must then be a Function0.
            default: {
                Function0 action = (Function0) b;
                Intrinsics.checkNotNullParameter(action, "$action");
                action.invoke();
                break;
            }
        }
    }
}
