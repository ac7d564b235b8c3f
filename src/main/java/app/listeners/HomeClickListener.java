/*
 * One click listener type dispatches to six screen actions chosen by the int kind, with target and
 * payload cast to the types that kind expects. Kind 0 forwards a plan SKU, 1 reports a chosen
 * content option to the menu's listener, 2 attaches the upgrade screen's presenter and pops the
 * back stack, 3 posts an error screen's secondary action, 4 handles the home menu's search button,
 * and any other kind shows the next episode in the player fragment. Several branches read fragment
 * fields that must already be set; otherwise the Kotlin helper throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.milevo.android.data.model.Event;
import com.milevo.android.data.model.User;
import com.milevo.app.iap.PlanView;
import com.milevo.tvapp.view.home.HomeActivity;
import com.milevo.tvapp.view.home.HomeActivityCoordinator;
import com.milevo.tvapp.view.home.menu.HomeMenuFragment;

import anonymous.PlanUpgradeFragment;
import app.browse.RowsWithHeaderFragment;
import app.content.options.ContentOption;
import app.content.options.ContentOptionsMenu;
import app.error.ErrorFragment;
import app.error.ErrorViewConfig;
import app.guide4.GuideTvFragment;
import app.playback.preload.ScreenController;
import app.playback.ui.PilotoFragment;
import app.plans.PlanViewData;
import viewmodel.CommonViewModel;
import viewmodel.Event2;
import kotlin.jvm.internal.Intrinsics;

    /**
     * Construction never checks kind against the argument types, so a mismatch throws
     * ClassCastException only at click time.
     */
    public final class HomeClickListener implements View.OnClickListener {

        public final Object payload;
        public final int kind;
        public final Object target;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Cases are listed out of numeric order; kinds 0 to 4 have their own branches, and any
            // other value, including negatives, falls to the next-episode default.
            switch (kind) {
                case 2:
                    PlanUpgradeFragment planUpgradeFragment = (PlanUpgradeFragment) target;
                    User user = (User) payload;
                    PlanUpgradeFragment.Factory factory = PlanUpgradeFragment.Factory;
                    Intrinsics.checkNotNullParameter(planUpgradeFragment, "this$0");
                    Intrinsics.checkNotNullParameter(user, "$user");
                    // The presenter must be set before a click; if it is null the helper throws,
                    // naming loginHandler in its message.
                    ScreenController screenController = planUpgradeFragment.presenter;
                    if (screenController != null) {
                        // requireContext() throws IllegalStateException if the fragment is not
                        // attached; the presenter is attached with that context before
                        // popBackStack removes the top entry.
                        Context requireContext = planUpgradeFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        user.hasCarrier();
                        screenController.onAttach(requireContext);
                        planUpgradeFragment.getParentFragmentManager().popBackStack();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("loginHandler");
                    throw null;
                case 0:
                    PlanView.OnPlanSelectedListener listener = (PlanView.OnPlanSelectedListener) this.target;
                    PlanViewData.PlanButton button = (PlanViewData.PlanButton) this.payload;
                    Intrinsics.checkNotNullParameter(listener, "$listener");
                    Intrinsics.checkNotNullParameter(button, "$button");
                    // Only the button's SKU is passed on, with the same behaviour as kind 0 of
                    // ActionClickListener.
                    listener.onPlanSelected(button.getSku());
                    return;
                case 1:
                    ContentOptionsMenu contentOptionsMenu = (ContentOptionsMenu) this.target;
                    ContentOption contentOption = (ContentOption) this.payload;
                    int i = ContentOptionsMenu.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(contentOptionsMenu, "this$0");
                    Intrinsics.checkNotNullParameter(contentOption, "$option");
                    // The menu passes itself along with the chosen option, so the listener learns
                    // which menu the option came from.
                    contentOptionsMenu.getListener().onOptionSelected(contentOptionsMenu, contentOption);
                    return;
                case 3:
                    ErrorFragment errorFragment = (ErrorFragment) this.target;
                    ErrorViewConfig errorViewConfig = (ErrorViewConfig) this.payload;
                    ErrorFragment.Companion factory2 = ErrorFragment.Companion;
                    Intrinsics.checkNotNullParameter(errorFragment, "this$0");
                    Intrinsics.checkNotNullParameter(errorViewConfig, "$this_with");
                    // This posts the secondary action, where the error branch of
                    // ActionClickListener posts the primary one.
                    errorFragment.getResultLiveData().setValue(new Event2<>(errorViewConfig.getSecondaryAction()));
                    return;
                case 4:
                    HomeMenuFragment homeMenuFragment = (HomeMenuFragment) this.target;
                    User user2 = (User) this.payload;
                    Intrinsics.checkNotNullParameter(homeMenuFragment, "this$0");
                    Intrinsics.checkNotNullParameter(user2, "$user");
                    // Anonymity is read once here and decides which branch runs after the guide's
                    // loading flag is reset.
                    boolean isAnonymous = user2.isAnonymous();
                    user2.hasCarrier();
                    RowsWithHeaderFragment rowsWithHeaderFragment = null;
                    // Both instanceof checks are false for null, so a missing current fragment or
                    // rows host just skips the reset.
                    Fragment fragment = homeMenuFragment.getCurrentFragment();
                    if (fragment instanceof RowsWithHeaderFragment) {
                        rowsWithHeaderFragment = (RowsWithHeaderFragment) fragment;
                    }
                    if (rowsWithHeaderFragment != null) {
                        RowsWithHeaderFragment.RowsHost rowsFragment = rowsWithHeaderFragment.getRowsFragment();
                        GuideTvFragment guideTvFragment = null;
                        if (rowsFragment instanceof GuideTvFragment) {
                            guideTvFragment = (GuideTvFragment) rowsFragment;
                        }
                        if (guideTvFragment != null) {
                            // Example: with the TV guide showing, setLoading(false) runs before
                            // either branch below; if the guide's view model is unset, the click
                            // throws instead of opening anything.
                            CommonViewModel commonViewModel = guideTvFragment.startSectionViewModel;
                            if (commonViewModel != null) {
                                commonViewModel.setLoading(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("startSectionViewModel");
                                throw null;
                            }
                        }
                    }
                    // For an anonymous user, the navigation helper is attached, the menu is marked
                    // for refresh and its subscription is cancelled. navigationHelper must already
                    // be set.
                    if (isAnonymous) {
                        ScreenController screenController2 = homeMenuFragment.navigationHelper;
                        if (screenController2 != null) {
                            FragmentActivity requireActivity = homeMenuFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            screenController2.onAttach(requireActivity);
                            homeMenuFragment.setNeedsRefresh(true);
                            homeMenuFragment.cancelSubscription();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("loginHandler");
                        throw null;
                    }
                    // For other users, search opens only when the host is a HomeActivity,
                    // and any other host makes the click do nothing. homeActivityCoordinator must
                    // be set on that activity.
                    FragmentActivity activity = homeMenuFragment.getActivity();
                    // getActivity() returns null once the fragment is detached, and the instanceof
                    // check turns that case into a no-op as well.
                    if (!(activity instanceof HomeActivity)) {
                        activity = null;
                    }
                    HomeActivity homeActivity = (HomeActivity) activity;
                    if (homeActivity != null) {
                        HomeActivityCoordinator homeActivityCoordinator = homeActivity.homeActivityCoordinator;
                        if (homeActivityCoordinator != null) {
                            homeActivityCoordinator.dispatch(HomeActivityCoordinator.Command.OpenSearch.INSTANCE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("homeActivityCoordinator");
                            throw null;
                        }
                    } else {
                        return;
                    }
                default:
                    // Reached for kind values other than 0 to 4; payload is the episode to show
                    // next.
                    PilotoFragment pilotoFragment = (PilotoFragment) this.target;
                    Event event = (Event) this.payload;
                    PilotoFragment.Companion companion = PilotoFragment.Companion;
                    Intrinsics.checkNotNullParameter(pilotoFragment, "this$0");
                    Intrinsics.checkNotNullParameter(event, "$nextEpisode");
                    PilotoFragment.showNextEpisode(pilotoFragment, event);
                    return;
            }
        }

        /**
         * obj becomes target, obj2 becomes payload, and kind picks the branch in onClick.
         */
        public HomeClickListener(Object obj, Object obj2, int i) {
            this.kind = i;
            this.target = obj;
            this.payload = obj2;
        }
    }
