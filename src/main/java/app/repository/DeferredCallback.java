/*
 * Runs one of many small follow-up actions on an object given at construction, with the action
 * picked by an integer code. run() switches on kind, casts target to the type that code expects
 * and, in every branch but case 8, checks it is non-null before acting. The actions clear or stamp
 * cache and check timestamps in preferences, turn off loading state on view models, post playback
 * events, pop a fragment stack, log an analytics event or log that a background job finished. Kind
 * and target type must agree, and codes outside 0 to 24 take the last branch.
 */
package app.repository;

import androidx.fragment.app.Fragment;

import app.account3.UserQuotaViewModel;
import app.addon.UnsubscribedAddonDetailsViewModel;
import app.brabemex.BrabeMexFragmentViewModel;
import app.channelconfig.ChannelListViewModel;
import app.lorberio.ChannelRowsViewModel;
import app.deferred.DeferredAction;
import app.velvaria.VelvaRiaViewModel;
import app.grid.GridViewModel;
import app.grid.GridViewModel2;
import app.guide.AppsGuideViewModel;
import app.home3.AppStateChecker;
import app.home3.LoginCheckUseCase;
import app.listeners.UpgradeSubscriptionSelectionViewModel;
import app.login.google.GoogleSignInViewModel2;
import app.tv.rows.PaginationController;
import lorberio.ChannelNowViewModel;
import com.milevo.tvapp.playback.PlaybackStateHolder;
import com.milevo.tvapp.playback.Timeline;
import com.milevo.tvapp.playback.PlaybackEvent;
import com.milevo.tvapp.view.devicepairing.LanguageSelectionViewModel;
import com.milevo.tvapp.view.player.PlayerCoordinator;
import com.milevo.tvapp.work.CleanupEventsWork;
import com.milevo.tvapp.work.FetchFutureEventsWork;
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork;
import logging.Logger2;
import playback.LivePlaybackControl;
import viewmodel.CommonViewModel;
import viewmodel.Event2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same shape as ActionRunnable but with its own numbering, so one code means different actions in
 * the two classes. For example, code 1 clears the channel list time here but stamps the login
 * check time in ActionRunnable.
 */
public final class DeferredCallback implements DeferredAction {
    /**
     * Values 0 to 24 have their own case; every other value runs the default branch.
     */
    public final int kind;
    /**
     * Declared as Object, so its type is only checked by the cast in the branch that kind selects.
     */
    public final Object target;

    /**
     * Takes the target first and the code second, with no validation, so errors appear only when
     * run() executes.
     */
    public DeferredCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppsRepositoryImpl repository = (AppsRepositoryImpl) this.target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Deletes this key rather than stamping a time, unlike cases 2 and 3. Case 1 does
                // the same for the channel list key.
                repository.preferences.remove("last_media_app_cache_time");
                return;
            }
            case 1: {
                ChannelRepositoryImpl repository = (ChannelRepositoryImpl) this.target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.preferences.remove("last_channel_list_update_time");
                return;
            }
            case 2: {
                ConfigRepositoryImpl repository = (ConfigRepositoryImpl) this.target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Stamps wall-clock milliseconds, the same way case 3 does for the user update
                // time.
                repository.preferences.putLong("last_user_config_update_time", System.currentTimeMillis());
                return;
            }
            case 3: {
                UserRepositoryImpl repository = (UserRepositoryImpl) this.target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.preferences.putLong("last_user_update_time", System.currentTimeMillis());
                return;
            }
            case 4: {
                CommonViewModel viewModel = (UpgradeSubscriptionSelectionViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 5: {
                CommonViewModel viewModel = (GoogleSignInViewModel2) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 6: {
                LoginCheckUseCase useCase = (LoginCheckUseCase) this.target;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                // Uses the dateRange clock, as case 7 does, instead of System.currentTimeMillis.
                useCase.preferences.putLong("last_check_anonymous_time", useCase.dateRange.now().getTimeInMillis());
                return;
            }
            case 7: {
                AppStateChecker checker = (AppStateChecker) this.target;
                Intrinsics.checkNotNullParameter(checker, "this$0");
                // Writes the same key name that ActionRunnable case 1 writes, but from
                // AppStateChecker.
                checker.preferences.putLong("last_check_login_time", checker.dateRange.now().getTimeInMillis());
                return;
            }
            case 8: {
                // The only branch with no null check, so a null target fails on the field access
                // below rather than with a named message.
                PlaybackStateHolder holder = (PlaybackStateHolder) this.target;
                // The Update carries the holder's state as it is when run() executes, not as it
                // was at construction.
                holder.events.post(new PlaybackStateHolder.Event.Update(holder.state));
                return;
            }
            case 9: {
                LivePlaybackControl control = (LivePlaybackControl) this.target;
                Intrinsics.checkNotNullParameter(control, "this$0");
                // Same seek-to-current post as ActionRunnable case 5, but on the live control
                // rather than the VOD one.
                control.playerEvents.post(new PlaybackEvent.Seek(Timeline.Position.CURRENT));
                return;
            }
            case 10: {
                CommonViewModel viewModel = (BrabeMexFragmentViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 11: {
                ChannelListViewModel viewModel = (ChannelListViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The field may be unset. The helper below then throws with the property name, so
                // the throw null after it is not reached.
                Fragment fragment = viewModel.channelListConfigurationFragment;
                if (fragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelListConfigurationFragment");
                    throw null;
                }
                // Calls W on the fragment's parent fragment manager.
                fragment.getParentFragmentManager().W();
                return;
            }
            case 12: {
                CommonViewModel viewModel = (UnsubscribedAddonDetailsViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 13: {
                CommonViewModel viewModel = (LanguageSelectionViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Unlike the other view model branches, this one does not call setLoading. It
                // creates a new Event2 wrapping FALSE on every run and sets it on progressEvent.
                viewModel.progressEvent.setValue(new Event2<>(Boolean.FALSE));
                return;
            }
            case 14: {
                CommonViewModel viewModel = (AppsGuideViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 15: {
                CommonViewModel viewModel = (VelvaRiaViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 16: {
                CommonViewModel viewModel = (ChannelRowsViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 17: {
                PaginationController pagingHandler = (PaginationController) this.target;
                // Uses the label $pagingHandler instead of this$0; otherwise the same flag clear
                // as ActionRunnable case 15.
                Intrinsics.checkNotNullParameter(pagingHandler, "$pagingHandler");
                pagingHandler.isLoading = false;
                return;
            }
            case 18: {
                CommonViewModel viewModel = (GridViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 19: {
                CommonViewModel viewModel = (GridViewModel2) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 20: {
                // ChannelNowViewModel must extend CommonViewModel for this assignment to compile;
                // the step itself only clears loading.
                CommonViewModel viewModel = (ChannelNowViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 21: {
                PlayerCoordinator coordinator = (PlayerCoordinator) this.target;
                Intrinsics.checkNotNullParameter(coordinator, "this$0");
                // Logs the named analytics event with no parameters; the player and the activity
                // are left untouched in this branch.
                coordinator.analytics.logEvent("cerrar_app", null);
                return;
            }
            case 22: {
                CommonViewModel viewModel = (UserQuotaViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 23: {
                CleanupEventsWork work = (CleanupEventsWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                // Unlike case 24 and the default, the message here is just workCompleted, without
                // the class name prefix.
                Logger2.LoggerCompanion.log(work.logger, "CleanupEventsWork", "workCompleted", null);
                return;
            }
            case 24: {
                FetchFutureEventsWork work = (FetchFutureEventsWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                Logger2.LoggerCompanion.log(work.logger, "FetchFutureEventsWork", "FetchFutureEventsWork - workCompleted", null);
                return;
            }
            // Reached by code 25 and by any other value outside 0 to 24.
            default: {
                UpdateRecommendationsChannelWork work = (UpdateRecommendationsChannelWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                Logger2.LoggerCompanion.log(work.logger, "UpdateRecommendationsChannelWork",
                        "UpdateRecommendationsChannelWork - workCompleted", null);
                return;
            }
        }
    }
}
