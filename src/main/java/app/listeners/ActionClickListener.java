/*
 * One click listener type serves four different buttons, picked by the int kind given at
 * construction, with target and payload cast to whatever that kind expects. Kind 0 passes a plan
 * button's SKU to a plan-selected listener. Kind 1 copies the stored Google user data with the
 * typed postal code and signs in. Kind 2 runs a confirmation dialog button's action and, if the
 * button dismisses, disposes the dialog's timer and pops it. Any other kind posts an error
 * screen's primary action as an event.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.milevo.android.data.model.GoogleUserData;
import com.milevo.app.iap.PlanView;
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment;
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationViewModel;

import app.error.ErrorFragment;
import app.error.ErrorViewConfig;
import app.login.google.GoogleSignInViewModel;
import app.login.google.PostalCodeSetFragment;
import app.plans.PlanViewData;
import ui.binding.LayoutViewsA;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.Event2;
import io.reactivex.rxjava3.disposables.Disposable;

    /**
     * Construction never checks kind against the runtime types of target and payload, so a
     * mismatch only shows up as a ClassCastException when the view is clicked.
     */
    public final class ActionClickListener implements View.OnClickListener {

        /**
         * Second constructor argument: the value the action works on, such as a plan button, a
         * view binding, a dialog fragment or an error config.
         */
        public final Object payload;
        /**
         * Selects the branch in onClick: 0, 1 or 2, with any other value taking the error-screen
         * branch.
         */
        public final int kind;
        /**
         * First constructor argument: the object that receives the action.
         */
        public final Object target;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            switch (this.kind) {
                case 0:
                    PlanView.OnPlanSelectedListener listener = (PlanView.OnPlanSelectedListener) this.target;
                    PlanViewData.PlanButton button = (PlanViewData.PlanButton) this.payload;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    Intrinsics.checkNotNullParameter(button, "$button");
                    // Only the button's SKU is passed on; nothing else on the button is read.
                    listener.onPlanSelected(button.getSku());
                    return;
                case 1:
                    PostalCodeSetFragment postalCodeSetFragment = (PostalCodeSetFragment) this.target;
                    LayoutViewsA layoutViewsA = (LayoutViewsA) this.payload;
                    PostalCodeSetFragment.Companion companion = PostalCodeSetFragment.Companion;
                    Intrinsics.checkNotNullParameter(postalCodeSetFragment, "this$0");
                    Intrinsics.checkNotNullParameter(layoutViewsA, "$this_with");
                    // String.valueOf turns a null Editable into the text "null" rather than
                    // failing, so the copy below is always given a string.
                    Editable text = ((AppCompatEditText) layoutViewsA.tertiaryView).getText();
                    GoogleUserData googleUserData = postalCodeSetFragment.googleUserData;
                    if (googleUserData != null) {
                        // The fragment's googleUserData field is not reassigned; only the local
                        // copy carries the new postal code into signIn.
                        googleUserData = GoogleUserData.copy(googleUserData, String.valueOf(text));
                        GoogleSignInViewModel googleSignInViewModel = postalCodeSetFragment.postalCodeSetViewModel;
                        if (googleSignInViewModel != null) {
                            Context requireContext = postalCodeSetFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            googleSignInViewModel.signIn(requireContext, googleUserData);
                            return;
                        }
                        // Reached only when the view model was never set; the helper always
                        // throws, so the throw null after it is never executed.
                        Intrinsics.throwUninitializedPropertyAccessException("postalCodeSetViewModel");
                        throw null;
                    }
                    // Same rule for googleUserData: it must be set before the button is clicked.
                    Intrinsics.throwUninitializedPropertyAccessException("googleUserData");
                    throw null;
                case 2:
                    ConfirmationFragment.ActionButton actionButton = (ConfirmationFragment.ActionButton) this.target;
                    ConfirmationFragment confirmationFragment = (ConfirmationFragment) this.payload;
                    int i = ConfirmationFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(actionButton, "$actionButton");
                    Intrinsics.checkNotNullParameter(confirmationFragment, "this$0");
                    // The button's own action is optional and runs first; a null callback still
                    // lets the dismissal below happen.
                    Function0<Unit> function0 = actionButton.getOnClick();
                    if (function0 != null) {
                        function0.invoke();
                    }
                    if (actionButton.getDismissOnSelection()) {
                        // Cancel any pending work of the dialog before popping it
                        ConfirmationViewModel confirmationViewModel = confirmationFragment.getConfirmationViewModel();
                        Disposable disposable = confirmationViewModel.getTimerDisposable();
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // Clearing the reference lets later checks see that no timer is pending.
                        confirmationViewModel.setTimerDisposable(null);
                        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named
                        // by the fragment tag is popped along with every entry above it.
                        confirmationFragment.getParentFragmentManager().popBackStack(confirmationFragment.getFragmentTag(), 1);
                        return;
                    }
                    return;
                default:
                    ErrorFragment errorFragment = (ErrorFragment) this.target;
                    ErrorViewConfig errorViewConfig = (ErrorViewConfig) this.payload;
                    ErrorFragment.Companion factory = ErrorFragment.Companion;
                    Intrinsics.checkNotNullParameter(errorFragment, "this$0");
                    Intrinsics.checkNotNullParameter(errorViewConfig, "$this_with");
                    // The primary action is wrapped in Event2 and posted; LiveData.setValue must
                    // run on the main thread, which is where click callbacks are delivered.
                    errorFragment.getResultLiveData().setValue(new Event2<>(errorViewConfig.getPrimaryAction()));
                    return;
            }
        }

    /**
     * obj becomes target and obj2 becomes payload, whatever order the fields are declared in.
     */
    public ActionClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
