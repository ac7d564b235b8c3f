package app.login.google;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.addon.ViewBindings;
import app.repository.DeferredCallback;

import checks.NullChecks;

import com.milevo.app.login.GoogleLoginFragment;
import com.milevo.app.login.GoogleSignInActivity;

import compat.ActivityStarter;

import java.util.Objects;

import operators.FinallyHook;
import operators.SubscribeHook;

import reactive.EventStream;

import subscriptions.RxSubscriptions;

public final class LoginClickListener implements View.OnClickListener {
    public final int id;
    public final GoogleLoginFragment loginFragment;

    public LoginClickListener(GoogleLoginFragment googleLoginFragment, int n) {
        this.id = n;
        this.loginFragment = googleLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 starts Google sign-in. Every other id clears the in-progress flag, signs out and
        // requests the device pairing welcome.
        switch (this.id) {
            case 0: {
                GoogleLoginFragment fragment = this.loginFragment;
                NullChecks.checkParameter(fragment, "this$0");
                GoogleSignInViewModel googleSignInViewModel = fragment.viewModel;
                // The fragment's viewModel must be set before any click. throwUninitialized
                // throws, so the throw null is never reached.
                if (googleSignInViewModel == null) {
                    NullChecks.throwUninitialized("googleSignInViewModel");
                    throw null;
                }
                FragmentActivity activity = fragment.getActivity();
                GoogleSignInActivity googleSignInActivity;
                if (activity instanceof GoogleSignInActivity) {
                    googleSignInActivity = (GoogleSignInActivity) activity;
                } else {
                    googleSignInActivity = null;
                }
                // When the host activity is not a GoogleSignInActivity, the click does nothing and
                // no progress flag is set.
                if (googleSignInActivity != null) {
                    googleSignInViewModel.setInProgress(true);
                    // The flag is stored under "google_signin_in_in_progress". The other branch
                    // clears the same key.
                    googleSignInViewModel.keyValuePairStorage2.putBoolean("google_signin_in_in_progress", true);
                    PlansViewModel signInManager = googleSignInViewModel.googleSignInManager2;
                    GoogleSignInListener signInCallback = googleSignInViewModel.signInCallback;
                    Objects.requireNonNull(signInManager);
                    NullChecks.checkParameter(signInCallback, "googleSingInListener");
                    // The callback is attached to the sign-in manager before the sign-in intent is
                    // started.
                    signInManager.listener = signInCallback;
                    Intent signInIntent = signInManager.createSignInClient().getSignInIntent();
                    NullChecks.checkExpression(signInIntent, "googleSignInClient.signInIntent");
                    int marker = ActivityStarter.marker;
                    // The result comes back to the activity under request code 4001, so its result
                    // handling must check this same code.
                    ActivityStarter.Impl.startForResult(googleSignInActivity, signInIntent, 4001, null);
                }
                return;
            }
            default: {
                GoogleLoginFragment fragment = this.loginFragment;
                NullChecks.checkParameter(fragment, "this$0");
                BaseSignInViewModel baseSignInViewModel = fragment.viewModel;
                if (baseSignInViewModel == null) {
                    NullChecks.throwUninitialized("googleSignInViewModel");
                    throw null;
                }
                // The flag is cleared and the account signed out before the pairing welcome
                // request is made.
                baseSignInViewModel.keyValuePairStorage.putBoolean("google_signin_in_in_progress", false);
                baseSignInViewModel.googleSignInManager.signOut2();
                GoogleSignInViewModel googleSignInViewModel = fragment.viewModel;
                if (googleSignInViewModel == null) {
                    NullChecks.throwUninitialized("googleSignInViewModel");
                    throw null;
                }
                DevicePairingWelcomeHandler welcomeHandler = new DevicePairingWelcomeHandler(fragment);
                // The request uses the device id, device type and service, and its results are
                // delivered on scheduler2.
                EventStream welcomeStream = ViewBindings.observeOnScheduler(
                        googleSignInViewModel.getDevicePairingWelcomeUseCase.execute(
                                googleSignInViewModel.deviceSpecProvider.getDeviceInfo().id,
                                googleSignInViewModel.deviceSpecProvider.getDeviceType(),
                                googleSignInViewModel.service),
                        googleSignInViewModel.scheduler2);
                SubscribeLoadingConsumer loadingConsumer = new SubscribeLoadingConsumer<>(googleSignInViewModel);
                SubscribeHook withLoading = new SubscribeHook<>(welcomeStream, loadingConsumer);
                DeferredCallback finallyCallback = new DeferredCallback(googleSignInViewModel, 5);
                // The subscription is registered through addDisposable. Errors go to
                // ShowErrorFunction and success to the welcome handler, and the finally callback
                // runs in either case.
                googleSignInViewModel.addDisposable(RxSubscriptions.subscribeBy(
                        new FinallyHook<>(withLoading, finallyCallback),
                        new ShowErrorFunction(googleSignInViewModel), welcomeHandler));
                return;
            }
        }
    }
}
