/*
 * Handles clicks on the Google login screen, with the branch picked by the id given at
 * construction: id 0 starts the Google sign-in flow, and any other id signs out and then requests
 * the device-pairing welcome. Both paths read the fragment's view model and throw an
 * uninitialized-property exception if it is not yet set. Sign-in marks progress in both the view
 * model and key-value storage before it launches the sign-in intent from the hosting
 * GoogleSignInActivity. The other path clears that stored flag, then subscribes to the welcome
 * request while showing loading.
 */
package app.login.google;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.addon.ViewBindings;
import io.reactivex.rxjava3.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import com.milevo.app.login.GoogleLoginFragment;
import com.milevo.app.login.GoogleSignInActivity;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

import com.milevo.android.data.model.DevicePairingWelcome;
import io.reactivex.rxjava3.core.Single;


import io.reactivex.rxjava3.kotlin.SubscribersKt;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for sign-in, and any other value, including negatives, for
     * sign-out followed by the welcome request.
     */
    public final int id;
    public final GoogleLoginFragment loginFragment;

    public LoginClickListener(GoogleLoginFragment googleLoginFragment, int n) {
        this.id = n;
        this.loginFragment = googleLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                GoogleLoginFragment fragment = this.loginFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GoogleSignInViewModel2 googleSignInViewModel = fragment.googleSignInViewModel;
                if (googleSignInViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleSignInViewModel");
                    throw null;
                }
                FragmentActivity activity = fragment.getActivity();
                GoogleSignInActivity googleSignInActivity;
                // Sign-in only starts when the fragment is attached to a GoogleSignInActivity; a
                // detached fragment or any other host makes the click do nothing.
                if (activity instanceof GoogleSignInActivity) {
                    googleSignInActivity = (GoogleSignInActivity) activity;
                } else {
                    googleSignInActivity = null;
                }
                if (googleSignInActivity != null) {
                    googleSignInViewModel.setInProgress(true);
                    // The stored flag keeps the in-progress state outside the view model; the
                    // other branch resets it to false before signing out.
                    googleSignInViewModel.keyValuePairStorage.putBoolean("google_signin_in_in_progress", true);
                    GoogleSignInManager signInManager = googleSignInViewModel.googleSignInManager;
                    GoogleSignInListener signInCallback = googleSignInViewModel.signInCallback;
                    Objects.requireNonNull(signInManager);
                    Intrinsics.checkNotNullParameter(signInCallback, "googleSingInListener");
                    // The manager gets the view model's callback before the sign-in intent is
                    // created and started.
                    signInManager.setListener(signInCallback);
                    Intent signInIntent = signInManager.createSignInClient().getSignInIntent();
                    Intrinsics.checkNotNullExpressionValue(signInIntent, "googleSignInClient.signInIntent");
                    // Starts the sign-in screen for a result under request code 4001, so the
                    // hosting activity receives the outcome under that code.
                    ActivityCompat.startActivityForResult(googleSignInActivity, signInIntent, 4001, null);
                }
                return;
            }
            default: {
                GoogleLoginFragment fragment = this.loginFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GoogleSignInViewModel2 baseSignInViewModel = fragment.googleSignInViewModel;
                if (baseSignInViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleSignInViewModel");
                    throw null;
                }
                baseSignInViewModel.keyValuePairStorage.putBoolean("google_signin_in_in_progress", false);
                baseSignInViewModel.googleSignInManager.signOut2();
                // The same field is read and null-checked again before the welcome request is
                // built.
                GoogleSignInViewModel2 googleSignInViewModel = fragment.googleSignInViewModel;
                if (googleSignInViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleSignInViewModel");
                    throw null;
                }
                DevicePairingWelcomeHandler welcomeHandler = new DevicePairingWelcomeHandler(fragment);
                // The request uses the device id, platform and service, and its results are
                // delivered on scheduler.
                Single<DevicePairingWelcome> welcomeStream = ViewBindings.observeOnScheduler(
                        googleSignInViewModel.getDevicePairingWelcomeUseCase.execute(
                                googleSignInViewModel.deviceSpecProvider.getDeviceId(),
                                googleSignInViewModel.deviceSpecProvider.getPlatform(),
                                googleSignInViewModel.service),
                        googleSignInViewModel.scheduler);
                // doOnSubscribe hands this view-model-bound consumer the subscription when the
                // request starts, and doFinally clears loading whether the request succeeds, fails
                // or is disposed.
                SubscribeLoadingConsumer<DevicePairingWelcome> loadingConsumer = new SubscribeLoadingConsumer<>(googleSignInViewModel);
                Single<DevicePairingWelcome> withLoading = welcomeStream.doOnSubscribe(loadingConsumer);
                Action finallyCallback = () -> googleSignInViewModel.setLoading(false);
                // The subscription is tied to the view model's disposables; errors go to
                // ShowErrorFunction and a successful welcome goes to the handler built on the
                // fragment.
                googleSignInViewModel.addDisposable(SubscribersKt.subscribeBy(
                        withLoading.doFinally(finallyCallback),
                        new ShowErrorFunction(googleSignInViewModel), welcomeHandler));
                return;
            }
        }
    }
}
