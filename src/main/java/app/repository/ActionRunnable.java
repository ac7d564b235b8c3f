/*
 * Runs one of many small follow-up actions on an object it was given, picked by an integer code
 * fixed at construction. run() switches on kind, casts target to the type that code expects,
 * checks it is non-null and then does one step. The steps include stamping or resetting a
 * timestamp in preferences, clearing loading or scrubbing flags, posting a seek, popping a
 * fragment stack, starting the main activity, clearing consent data, releasing the player or
 * logging that a background job finished. Kind and target type must agree: a mismatched pair
 * throws ClassCastException at the cast, and any code outside 0 to 22 takes the last branch.
 */
package app.repository;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account3.AccountViewModel;
import app.account3.LanguageViewModel;
import app.account3.UserQuotaViewModel;
import app.addon.UnsubscribedAddonDetailsViewModel;
import app.browse.CornerRowsViewModel2;
import app.channelconfig.ChannelListViewModel;
import app.deferred.DeferredAction;
import app.velvaria.VelvaRiaViewModel;
import app.home2.HomePresenter;
import app.home3.LoginCheckUseCase;
import app.seasons.SeasonsViewModel;
import app.storefront.AppsStoreViewModel;
import app.tv.rows.PaginationController;
import cmp.CmpController;
import cmp.storage.ConsentPreferences;
import consent.CmpConsentManager;
import com.milevo.tvapp.TVUpApplication;
import com.milevo.tvapp.playback.Timeline;
import com.milevo.tvapp.playback.PlaybackEvent;
import com.milevo.tvapp.view.activity.MainActivityTVup;
import com.milevo.tvapp.view.devicepairing.LanguageSelectionViewModel;
import com.milevo.tvapp.view.player.PlayerCoordinator;
import com.milevo.tvapp.view.search.SearchViewModel;
import com.milevo.tvapp.work.FetchAppsWork;
import com.milevo.tvapp.work.FetchTodaysEpgWork;
import com.milevo.tvapp.work.PrefetchAnonymousUserAndConfigWork;
import logging.Logger2;
import playback.LivePlaybackControl;
import playback.VodPlaybackControl;
import recordings.RecordingsViewModel;
import viewmodel.CommonViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * A DeferredAction whose behaviour depends wholly on the kind and target pair, so one class serves
 * many unrelated callers. A new action means a new case here plus instances built with its code.
 */
public final class ActionRunnable implements DeferredAction {
    /**
     * Selects the branch in run(); values 0 to 22 have their own case and every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Declared as Object, so its real type is only checked by the cast in the branch that kind
     * selects.
     */
    public final Object target;

    /**
     * Takes the target first and the code second, the reverse of the field order. Nothing is
     * validated here, so a wrong pairing shows up only when run() is called.
     */
    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MediaInfoRepositoryImpl repository = (MediaInfoRepositoryImpl) this.target;
                // Throws if the target is null, with this$0 as the name in the message. Every
                // branch except case 2 repeats this check.
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Stores the current wall-clock time in milliseconds under this key. Cases 8 and
                // 20 reset the same key name through their own preferences field.
                repository.preferences.putLong("last_mediainfo_update_time", System.currentTimeMillis());
                return;
            }
            case 1: {
                LoginCheckUseCase useCase = (LoginCheckUseCase) this.target;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                // Takes the time from the use case's dateRange clock rather than
                // System.currentTimeMillis, so this stamp follows whatever clock that object
                // supplies.
                useCase.preferences.putLong("last_check_login_time", useCase.dateRange.now().getTimeInMillis());
                return;
            }
            case 2: {
                // This branch has no null check. The application serves as the Context both for
                // building the Intent and for starting it.
                Context application = (TVUpApplication) this.target;
                Intent intent = new Intent(application, MainActivityTVup.class);
                // setFlags replaces any flags the Intent already had rather than adding to them.
                // The value is passed through as it stands.
                intent.setFlags(872448000);
                application.startActivity(intent);
                return;
            }
            case 3: {
                CmpConsentManager manager = (CmpConsentManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // cmp may be null. In that case nothing is removed from storage, but the field is
                // still cleared below.
                CmpController cmp = manager.cmp;
                if (cmp != null) {
                    // Clears the stored TCF and CMP consent data
                    ConsentPreferences consentPreferences = cmp.consentPreferences;
                    consentPreferences.editor.remove("IABTCF_CmpSdkID");
                    consentPreferences.editor.remove("IABTCF_CmpSdkVersion");
                    consentPreferences.editor.remove("IABTCF_PolicyVersion");
                    consentPreferences.editor.remove("IABTCF_gdprApplies");
                    consentPreferences.editor.remove("IABTCF_PublisherCC");
                    consentPreferences.editor.remove("IABTCF_PurposeOneTreatment");
                    consentPreferences.editor.remove("IABTCF_UseNonStandardStacks");
                    consentPreferences.editor.remove("IABTCF_TCString");
                    consentPreferences.editor.remove("IABTCF_VendorConsents");
                    consentPreferences.editor.remove("IABTCF_VendorLegitimateInterests");
                    consentPreferences.editor.remove("IABTCF_PurposeConsents");
                    consentPreferences.editor.remove("IABTCF_PurposeLegitimateInterests");
                    consentPreferences.editor.remove("IABTCF_SpecialFeaturesOptIns");
                    consentPreferences.editor.remove("IABTCF_PublisherConsent");
                    consentPreferences.editor.remove("IABTCF_PublisherLegitimateInterests");
                    consentPreferences.editor.remove("IABTCF_PublisherCustomPurposesConsents");
                    consentPreferences.editor.remove("IABTCF_PublisherCustomPurposesLegitimateInterests");
                    consentPreferences.editor.remove("IABTCF_AddtlConsent");
                    consentPreferences.editor.remove("Sibbo_other_vendors");
                    consentPreferences.editor.remove("Sibbo_deviceID");
                    consentPreferences.editor.remove("Sibbo_vendorListVersion");
                    consentPreferences.editor.remove("Sibbo_timestamp");
                    // Each remove above is only staged on the editor; none of them takes effect
                    // until this apply call.
                    consentPreferences.editor.apply();
                }
                // Runs whether or not cmp was null, so after this branch the manager holds no
                // controller.
                manager.cmp = null;
                return;
            }
            case 4: {
                LivePlaybackControl control = (LivePlaybackControl) this.target;
                Intrinsics.checkNotNullParameter(control, "this$0");
                // Only clears the scrubbing flag; nothing else on the control changes.
                control.scrubbing = false;
                return;
            }
            case 5: {
                VodPlaybackControl control = (VodPlaybackControl) this.target;
                Intrinsics.checkNotNullParameter(control, "this$0");
                // Posts a seek to the current timeline position through the event channel instead
                // of changing any field directly.
                control.playerEvents.post(new PlaybackEvent.Seek(Timeline.Position.CURRENT));
                return;
            }
            case 6: {
                ChannelListViewModel viewModel = (ChannelListViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Reads the fragment field directly, and it may still be unset.
                Fragment fragment = viewModel.channelListConfigurationFragment;
                if (fragment == null) {
                    // The helper throws with the property name, so the throw on the next line is
                    // not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("channelListConfigurationFragment");
                    throw null;
                }
                // Calls W on the fragment's parent fragment manager, not on its own child manager.
                fragment.getParentFragmentManager().W();
                return;
            }
            case 7: {
                // Held through the CommonViewModel type so setLoading can be called, while the
                // cast to the concrete class still enforces the kind-to-type pairing. Cases 9 to
                // 14 and 17 to 19 repeat this pattern with other view models.
                CommonViewModel viewModel = (UnsubscribedAddonDetailsViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 8: {
                LanguageSelectionViewModel viewModel = (LanguageSelectionViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Resets the key that case 0 stamps, through this view model's own preferences
                // field.
                viewModel.preferences.reset("last_mediainfo_update_time");
                return;
            }
            case 9: {
                CommonViewModel viewModel = (CornerRowsViewModel2) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 10: {
                CommonViewModel viewModel = (AppsStoreViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 11: {
                CommonViewModel viewModel = (VelvaRiaViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 12: {
                // HomePresenter is assigned to a CommonViewModel variable, so it must extend that
                // type for this line to compile.
                CommonViewModel viewModel = (HomePresenter) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 13: {
                CommonViewModel viewModel = (RecordingsViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 14: {
                CommonViewModel viewModel = (SeasonsViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 15: {
                PaginationController pagingHandler = (PaginationController) this.target;
                // The null-check label here is $pagingHandler rather than this$0, unlike the other
                // branches.
                Intrinsics.checkNotNullParameter(pagingHandler, "$pagingHandler");
                // Writes the public isLoading field directly instead of going through a setter.
                pagingHandler.isLoading = false;
                return;
            }
            case 16: {
                PlayerCoordinator coordinator = (PlayerCoordinator) this.target;
                Intrinsics.checkNotNullParameter(coordinator, "this$0");
                // The player is released before the activity is finished, so the release still
                // happens if requireActivity throws because the fragment has no activity.
                coordinator.player.release();
                coordinator.fragment.requireActivity().finish();
                return;
            }
            case 17: {
                CommonViewModel viewModel = (SearchViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 18: {
                CommonViewModel viewModel = (AccountViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 19: {
                CommonViewModel viewModel = (UserQuotaViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setLoading(false);
                return;
            }
            case 20: {
                // Same reset as case 8, but on LanguageViewModel.
                LanguageViewModel viewModel = (LanguageViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.preferences.reset("last_mediainfo_update_time");
                return;
            }
            case 21: {
                FetchAppsWork work = (FetchAppsWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                // Logs completion through the job's own logger, with the class name as the tag and
                // null as the last argument. Cases 22 and the default do the same for their jobs.
                Logger2.LoggerCompanion.log(work.logger, "FetchAppsWork", "FetchAppsWork - workCompleted", null);
                return;
            }
            case 22: {
                FetchTodaysEpgWork work = (FetchTodaysEpgWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                Logger2.LoggerCompanion.log(work.logger, "FetchTodaysEpgWork", "FetchTodaysEpgWork - workCompleted", null);
                return;
            }
            // Reached for kind 23 and for any other value outside 0 to 22. A bad kind therefore
            // surfaces as a ClassCastException unless the target really is a
            // PrefetchAnonymousUserAndConfigWork.
            default: {
                PrefetchAnonymousUserAndConfigWork work = (PrefetchAnonymousUserAndConfigWork) this.target;
                Intrinsics.checkNotNullParameter(work, "this$0");
                Logger2.LoggerCompanion.log(work.logger, "PrefetchAnonymousUserAndConfigWork",
                        "PrefetchAnonymousUserAndConfigWork - workCompleted", null);
                return;
            }
        }
    }
}
