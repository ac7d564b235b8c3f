/*
 * Packs many unrelated single-method callbacks into one class: each instance pairs a target object
 * with a kind number, and every method casts target to the type its body needs before acting on
 * it. Methods that serve several interfaces (b, c, d, invoke and k) switch on kind to pick a body,
 * so each constructor call must pair a kind with a matching target or the cast throws a
 * ClassCastException. The bodies start the Play Billing service connection, fetch the advertising
 * ID, steer D-pad focus on two TV screens, handle remote keys and the back action, and read a
 * stored user token from a database built with a chain of schema migrations. They also forward
 * player listener events and Task results. Each body reads and writes only fields of its own
 * target and of the arguments it receives.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.room.rxjava3.EmptyResultSetException;

import app.account3.RemoteConfigFragment;
import app.account3.RemoteConfigShowErrorRef;
import app.addon.ViewBindings;
import app.channelconfig.ChannelListConfigurationFragment;
import app.cards.ChannelCard;
import app.cards.EventCard;
import app.cards.MovieCard;
import app.core.FragmentUtilsKt;
import app.core.KeyCodes;
import app.epg.actions.ActionRunnable;
import app.home.menu.FinishActivityAction;
import app.home.menu.NoOpAction;
import app.home.pages.HomeMenuPage;
import app.home.pages.MenuItem;
import app.listeners.BillingSetupListener;
import app.migration.SecureAccessErrorSupplier;
import app.usecase.UpdateAppKeyConfigurationUseCase;
import cmp.CmpController;
import consent.GoogleAdIdProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity;
import com.milevo.android.data.entity.user.SecureAccessEntity;
import com.milevo.android.data.model.App;
import com.milevo.android.data.persistance.db.UsersDatabase;
import com.milevo.app.iap.IapManager;
import com.milevo.player.MediaSourceProvider;
import com.milevo.tvapp.R;
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment;
import com.milevo.tvapp.view.home.menu.HomeMenuFragment;
import com.milevo.tvapp.view.search.SearchFragment;
import com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel;
import com.milevo.tvapp.view.splash.MigrationHelper;

import hj.Intrinsics;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import l1.MediaMetadata;
import l1.TrackSelectionParameters;
import logging.Logger2;
import ui.binding.ChannelListConfigurationViews;
import ui.binding.KeyboardViews;
import ui.binding.SearchResultViews;

/**
 * One instance can be handed to any of these listener slots; which body runs depends on the
 * interface method the caller invokes and, for the shared methods, on kind.
 */
public final class DelegatingCallback implements o1.i_2.a_2, androidx.media3.exoplayer.k_2.a_2, o1.d_2,
        MediaCodecUtil.e, k2.e.h_2.a_2, uh.r_2, d7.a_2.a_3, c7.o_2.c_2, xa.a_2.a_3, Continuation, androidx.activity.result.b_2,
        uh.d_2, qk.a_2.a_3, BrowseFrameLayout.b_2, androidx.leanback.app.k_2.e, androidx.leanback.widget.g_2.a_2 {

    // Selects which callback body runs for the methods shared by several interfaces.
    public final int kind;

    /**
     * The receiver of every callback body, stored as Object and cast at each call, so its runtime
     * type must match the method and kind that will run, for example IapManager for kind 17 in c.
     */
    public final Object target;

    /**
     * Takes target first and kind second; kind is read only by the switching methods, so
     * single-body methods such as e, f or then ignore it.
     */
    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles an activity result for the consent controller held in target; the extra is read only
     * when field a of the result is -1 and field b is non-null.
     */
    @Override
    public final void a(Object o2) {
        CmpController cmpController = (CmpController) target;
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) o2;
        Intrinsics.f(cmpController, "this$0");
        if (activityResult.a == -1) {
            Intent intent = activityResult.b;
            if (intent != null) {
                intent.getIntExtra("com.dordano.sibbocmp2.EXTRA_CONSENT_RESULT", 0);
            }
        }
    }

    /**
     * Casts the incoming value and hands it to c on the target; a value of any other type throws
     * ClassCastException at the cast.
     */
    @Override
    public final void accept(Object o2) {
        ((r9.u_2.a_2) target).c((l3.c_2) o2);
    }

    /**
     * Only kind 10 returns a value; kind 11 and every other kind run for their side effect and
     * return null.
     */
    @Override
    public final Object b() {
        switch (kind) {
            case 10:
                return ((c7.d_2) target).m();
            case 11:
                ((b7.h_2) target).i.b();
                return null;
            default: {
                // Any kind other than 10 and 11 lands here: for each element that the target's
                // b.D() yields, c.a is called with that element and 1, one call per element in
                // iteration order.
                b7.j_2 initializer = (b7.j_2) target;
                for (v6.q_2 transportContext : initializer.b.D()) {
                    initializer.c.a(transportContext, 1);
                }
                return null;
            }
        }
    }

    /**
     * Kind 17 starts the billing service connection and reports the outcome through the emitter;
     * any other kind fetches the advertising ID.
     */
    @Override
    public final void c(uh.b_2 emitter) {
        switch (kind) {
            case 17: {
                IapManager iapManager = (IapManager) target;
                Intrinsics.f(iapManager, "this$0");
                // When billingClient is null, Intrinsics.l is called with the field name and then
                // null is thrown, so the method ends in an exception and no listener result is
                // sent.
                androidx.leanback.widget.k_2 billingClient = iapManager.billingClient;
                if (billingClient == null) {
                    Intrinsics.l("billingClient");
                    throw null;
                }
                // The listener wraps the emitter; every early return below hands it a result,
                // while the successful bind path passes it on to the connection object instead.
                BillingSetupListener billingSetupListener = new BillingSetupListener(emitter);
                m5.e billingClientImpl = (m5.e) billingClient;
                // Three states are answered before any binding: an already valid connection, a
                // connection in progress (state 1) and a closed client (state 3), which the log
                // text shows cannot be reused; the last two also post an event through f.e with
                // codes 37 and 38.
                if (billingClientImpl.i()) {
                    zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                    billingClientImpl.f.f(n5.a_2.k1(6));
                    billingSetupListener.a(com.android.billingclient.api.b_2.i);
                    return;
                }
                int state = billingClientImpl.a;
                if (state == 1) {
                    zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                    z2.c_2 event = billingClientImpl.f;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.d;
                    event.e(n5.a_2.d1(37, 6, result));
                    billingSetupListener.a(result);
                    return;
                }
                if (billingClientImpl.a == 3) {
                    zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    z2.c_2 event = billingClientImpl.f;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.j;
                    event.e(n5.a_2.d1(38, 6, result));
                    billingSetupListener.a(result);
                    return;
                }
                // State 1 is set before binding so that a second call made while this one is
                // pending takes the already-connecting branch above instead of binding twice.
                billingClientImpl.a = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                // The connection object receives the listener, so on a successful bind the setup
                // result is not reported here but through w.
                billingClientImpl.w = new m5.t_2(billingClientImpl, billingSetupListener);
                // The bind intent is limited to the Play Store package, and below only the first
                // resolved service is used, and only when it belongs to that package and has a
                // class name.
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> queryIntentServices = billingClientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                // errorCode records why binding failed: it stays 1 when a service resolves without
                // serviceInfo, becomes 41 when nothing resolves, 40 when the first match is from
                // another package or has no name, and 39 when bindService returns false.
                int errorCode = 1;
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE; on success the method returns at
                            // once with the state still 1.
                            if (billingClientImpl.e.bindService(intent2, billingClientImpl.w, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Every failed path resets the state to 0, so a later call can try again instead
                // of hitting the connecting or closed checks; the listener then gets result c, and
                // the event carries the chosen code, e.g. an empty service query gives 41.
                billingClientImpl.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                z2.c_2 event = billingClientImpl.f;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.c;
                event.e(n5.a_2.d1(errorCode, 6, result));
                billingSetupListener.a(result);
                return;
            }
            default: {
                // getAdvertisingIdInfo blocks and the Play services library rejects it on the main
                // thread, so the subscription must run on a background thread; a main-thread call
                // ends in the catch below.
                GoogleAdIdProvider googleAdIdProvider = (GoogleAdIdProvider) target;
                Intrinsics.f(googleAdIdProvider, "this$0");
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(googleAdIdProvider.context);
                    Intrinsics.e(advertisingIdInfo, "getAdvertisingIdInfo(context)");
                    // The fetched info is kept on the provider for later reads; the log line
                    // records both the ID and the limit-ad-tracking flag.
                    googleAdIdProvider.advertisingIdInfo = advertisingIdInfo;
                    advertisingIdInfo.isLimitAdTrackingEnabled();
                    Logger2.LoggerCompanion.log(googleAdIdProvider.logger, "GoogleplayAdvertisementIdProvider", "Updated AAID [id=" + advertisingIdInfo.getId() + "] isLimitAdTrackingEnabled=" + advertisingIdInfo.isLimitAdTrackingEnabled(), null);
                    ((bi.c_2.a_2) emitter).a();
                } catch (Throwable error) {
                    // Any failure, such as missing Play services, first makes the provider
                    // generate a random ID and then passes the error to the emitter, so
                    // subscribers see an error even though a fallback ID now exists.
                    googleAdIdProvider.generateRandomId();
                    ((bi.c_2.a_2) emitter).b(error);
                }
                return;
            }
        }
    }

    /**
     * Returns the view that should take focus when leaving view in direction, or null to let the
     * default focus search decide; directions are the View constants 17 left, 33 up, 66 right and
     * 130 down. Kind 20 serves the channel list configuration screen, any other kind the search
     * screen.
     */
    @Override
    public final View d(View view, int direction) {
        switch (kind) {
            case 20: {
                ChannelListConfigurationFragment channelListConfigurationFragment = (ChannelListConfigurationFragment) target;
                int noPosition = ChannelListConfigurationFragment.NO_POSITION;
                Intrinsics.f(channelListConfigurationFragment, "this$0");
                int id = view.getId();
                // Buttons are laid out as accept, reset, cancel; left from accept goes back to the list.
                if (id == R.id.acceptBT) {
                    // From accept, right moves to reset, and every direction other than left keeps
                    // focus on accept, so up and down cannot leave the button row.
                    if (direction == 17) {
                        return channelListConfigurationFragment.getListViews().recyclerView;
                    }
                    ChannelListConfigurationViews binding = channelListConfigurationFragment.binding;
                    Intrinsics.c(binding);
                    return direction == 66 ? (AppCompatButton) binding.resetButton : (AppCompatButton) binding.acceptButton;
                }
                // From cancel, left moves to reset; any other direction keeps focus on cancel,
                // which closes the row on the right.
                if (id == R.id.cancelBT) {
                    ChannelListConfigurationViews binding = channelListConfigurationFragment.binding;
                    Intrinsics.c(binding);
                    return direction == 17 ? (AppCompatButton) binding.resetButton : (AppCompatButton) binding.cancelButton;
                }
                // From reset, left goes to accept and right goes to cancel; up and down stay on
                // reset.
                if (id == R.id.resetBT) {
                    ChannelListConfigurationViews binding = channelListConfigurationFragment.binding;
                    Intrinsics.c(binding);
                    return direction == 17 ? (AppCompatButton) binding.acceptButton : direction == 66 ? (AppCompatButton) binding.cancelButton : (AppCompatButton) binding.resetButton;
                }
                // Any view that is not one of the three buttons, such as a list row, sends right
                // to accept and every other direction to the list's recyclerView, e.g. up from a
                // row returns the recyclerView rather than null.
                if (direction == 66) {
                    ChannelListConfigurationViews binding = channelListConfigurationFragment.binding;
                    Intrinsics.c(binding);
                    return (AppCompatButton) binding.acceptButton;
                }
                return channelListConfigurationFragment.getListViews().recyclerView;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) target;
                int initialState = SearchFragment.INITIAL_STATE;
                Intrinsics.f(searchFragment, "this$0");
                // Keyboard keys hand focus right into the results: with a positive resultCount the
                // first result view is returned, or view itself when getFirstResultView gives
                // null, and with no results focus stays on the key instead of leaving the
                // keyboard.
                switch (view.getId()) {
                    case R.id.characterTV:
                    case R.id.ok_button:
                        if (direction == 66) {
                            if (searchFragment.resultCount > 0) {
                                View firstResult = searchFragment.getFirstResultView();
                                return firstResult == null ? view : firstResult;
                            }
                            return view;
                        }
                        // Other directions from these keys break out to the final null and use the
                        // default search.
                        break;
                    case R.id.delete_all_button:
                        if (direction != 66) {
                            // Down from delete_all stays on the button while keepFocusOnDown is
                            // set; otherwise it falls back to the default search.
                            if (direction == 130 && searchFragment.keepFocusOnDown) {
                                return view;
                            }
                            break;
                        }
                        if (searchFragment.resultCount > 0) {
                            View firstResult = searchFragment.getFirstResultView();
                            return firstResult == null ? view : firstResult;
                        }
                        return view;
                    case R.id.resultTV:
                        if (direction != 66) {
                            // Down from the result text view keeps focus there only while its text
                            // matches emptyResultText; a view that is not a TextView compares as
                            // null and falls through.
                            if (direction == 130) {
                                TextView textView = view instanceof TextView ? (TextView) view : null;
                                if (Intrinsics.a(textView == null ? null : textView.getText(), searchFragment.emptyResultText)) {
                                    return (TextView) view;
                                }
                            }
                            break;
                        }
                        if (searchFragment.resultCount > 0) {
                            View firstResult = searchFragment.getFirstResultView();
                            return firstResult == null ? view : firstResult;
                        }
                        return view;
                    default: {
                        // Left from any event, channel or movie card jumps to the keyboard; up and
                        // down keep focus on event and channel cards, while movie cards leave
                        // those directions to the default search.
                        boolean isEventCard = view instanceof EventCard;
                        if ((isEventCard || (view instanceof ChannelCard) || (view instanceof MovieCard)) && direction == 17) {
                            SearchResultViews searchResultViews = searchFragment.binding;
                            Intrinsics.c(searchResultViews);
                            return searchResultViews.keyboard;
                        }
                        if ((isEventCard || (view instanceof ChannelCard)) && (direction == 33 || direction == 130)) {
                            return view;
                        }
                        break;
                    }
                }
                // No override: the default focus search takes over.
                return null;
            }
        }
    }

    /**
     * Sends the media source factory's log messages to the target's logger under a fixed tag.
     */
    @Override
    public final void e(String message) {
        MediaSourceProvider mediaSourceProvider = (MediaSourceProvider) target;
        Intrinsics.f(mediaSourceProvider, "this$0");
        Intrinsics.f(message, "message");
        Logger2.LoggerCompanion.log(mediaSourceProvider.logger, "DefaultMediaSourceFactory", message, null);
    }

    /**
     * Returns true when the key is consumed and false to let normal key handling continue.
     */
    @Override
    public final boolean f(KeyEvent keyEvent) {
        RemoteConfigFragment remoteConfigFragment = (RemoteConfigFragment) target;
        int zero = RemoteConfigFragment.ZERO;
        Intrinsics.f(remoteConfigFragment, "this$0");
        KeyCodes keyCodes = KeyCodes.INSTANCE;
        // Colour keys are consumed on both press and release, but a mapping from the key code to
        // the current app's package name is stored only on release (action 1) and only while app
        // is set.
        if (KeyCodes.colorKeys.contains(keyEvent.getKeyCode())) {
            if (keyEvent.getAction() == 1) {
                App app = remoteConfigFragment.app;
                if (app != null) {
                    RemoteConfigurationViewModel remoteConfigurationViewModel = remoteConfigFragment.remoteConfigurationViewModel;
                    if (remoteConfigurationViewModel == null) {
                        Intrinsics.l("remoteConfigurationViewModel");
                        throw null;
                    }
                    remoteConfigurationViewModel.updateAppKeyConfiguration(new AppKeyConfigurationEntity(keyEvent.getKeyCode(), app.getPackageName()));
                }
            }
            return true;
        }
        // Only D-pad right (22), left (21) and centre (23) are handled below; every other key
        // returns false.
        if (!(keyEvent.getKeyCode() == 22 || keyEvent.getKeyCode() == 21)) {
            if (keyEvent.getKeyCode() != 23) {
                return false;
            }
            // With the action button selected, centre saves the list held by
            // appKeyConfigurationsLiveData with the pop-back action chained onto the save and
            // errors routed to RemoteConfigShowErrorRef; a null list does nothing, yet the key is
            // still consumed. Without that selection it pops back at once.
            RemoteConfigFragment.PopBackAction popBackAction = new RemoteConfigFragment.PopBackAction(remoteConfigFragment);
            KeyboardViews keyboardViews = remoteConfigFragment.binding;
            Intrinsics.c(keyboardViews);
            if (keyboardViews.actionButton.isSelected()) {
                RemoteConfigurationViewModel remoteConfigurationViewModel2 = remoteConfigFragment.remoteConfigurationViewModel;
                if (remoteConfigurationViewModel2 == null) {
                    Intrinsics.l("remoteConfigurationViewModel");
                    throw null;
                }
                List<AppKeyConfigurationEntity> list = (List) remoteConfigurationViewModel2.appKeyConfigurationsLiveData.d();
                if (list != null) {
                    UpdateAppKeyConfigurationUseCase updateAppKeyConfigurationUseCase = remoteConfigurationViewModel2.updateAppKeyConfigurationUseCase;
                    Objects.requireNonNull(updateAppKeyConfigurationUseCase);
                    remoteConfigurationViewModel2.addDisposable(mi.a_2.d(ViewBindings.subscribeOnScheduler(updateAppKeyConfigurationUseCase.repository.saveAppKeyConfigurations(list).g(new ActionRunnable(popBackAction, 1)), remoteConfigurationViewModel2.scheduler), new RemoteConfigShowErrorRef(remoteConfigurationViewModel2), mi.a_2.c_4));
                }
            } else {
                popBackAction.invoke();
            }
            return true;
        }
        // Right selects the title text and left selects the action button, so after either key
        // exactly one of the two is selected, and that choice decides the centre-key branch above.
        KeyboardViews keyboardViews2 = remoteConfigFragment.binding;
        Intrinsics.c(keyboardViews2);
        keyboardViews2.titleText.setSelected(keyEvent.getKeyCode() == 22);
        KeyboardViews keyboardViews3 = remoteConfigFragment.binding;
        Intrinsics.c(keyboardViews3);
        keyboardViews3.actionButton.setSelected(keyEvent.getKeyCode() == 21);
        return true;
    }

    /**
     * Scores a decoder against the captured format: 1 when both its g check and its e check
     * (passed false) accept the format, otherwise 0.
     */
    @Override
    public final int g(Object obj) {
        l1.q_2 format = (l1.q_2) target;
        androidx.media3.exoplayer.mediacodec.e codecInfo = (androidx.media3.exoplayer.mediacodec.e) obj;
        Pattern pattern = MediaCodecUtil.a;
        return (codecInfo.g(format) && codecInfo.e(format, false)) ? 1 : 0;
    }

    /**
     * Back handling for the home menu, tried in order: an exit confirmation on the exit item,
     * pending actions while recordings show, then the headers transition.
     */
    @Override
    public final void h() {
        HomeMenuFragment homeMenuFragment = (HomeMenuFragment) target;
        HomeMenuFragment.Companion companion = HomeMenuFragment.Companion;
        Intrinsics.f(homeMenuFragment, "this$0");
        HomeMenuPage menuPage = null;
        // Any exception while looking up the current page is swallowed and treated as no page,
        // which skips the exit branch.
        try {
            Object obj = homeMenuFragment.V.a(homeMenuFragment.S.e_3);
            menuPage = obj instanceof HomeMenuPage ? (HomeMenuPage) obj : null;
        } catch (Throwable ignored) {
        }
        MenuItem menuItem;
        // Only a page whose menu item has id 11 opens the dialog; a null page or null menu item
        // falls through to the next checks.
        boolean exit = menuPage != null && (menuItem = menuPage.menuItem) != null && menuItem.id == 11;
        if (exit) {
            FinishActivityAction finishActivityAction = new FinishActivityAction(homeMenuFragment);
            NoOpAction noOpAction = NoOpAction.instance;
            // Yes finishes the activity and no does nothing; the dialog is shown in
            // main_fragment_dock through the parent fragment manager.
            ConfirmationFragment.Builder builder = new ConfirmationFragment.Builder();
            builder.setTitleResId(R.string.confirmation_exit_app);
            builder.addYesButton(finishActivityAction);
            builder.addNotButton(noOpAction, true);
            ConfirmationFragment builtConfirmationFragment = builder.build();
            androidx.fragment.app.a0_2 childFragmentManager = homeMenuFragment.getParentFragmentManager();
            Intrinsics.e(childFragmentManager, "parentFragmentManager");
            FragmentUtilsKt.showConfirmationDialog(builtConfirmationFragment, R.id.main_fragment_dock, childFragmentManager, true, 4);
        } else if (homeMenuFragment.isRecordingsShowing()) {
            homeMenuFragment.dispatchPendingActions();
        } else {
            // The transition is tried only when H0 is false, I() is false and J0 is set;
            // handleBack is evaluated last, so it runs only after the other checks pass.
            if (!homeMenuFragment.H0 && !homeMenuFragment.I() && homeMenuFragment.J0 != null && homeMenuFragment.handleBack()) {
                // With d0 false this throws IllegalStateException after handleBack has already
                // run; with d0 true it calls S(false) when c0 is set and I() is false, then
                // requests focus on J0's view if it has one.
                if (homeMenuFragment.d0) {
                    if (!homeMenuFragment.I()) {
                        boolean showingHeaders = homeMenuFragment.c0;
                        if (showingHeaders) {
                            homeMenuFragment.S(false);
                        }
                    }
                    Fragment fragment = homeMenuFragment.J0;
                    if (fragment != null && fragment.getView() != null) {
                        fragment.getView().requestFocus();
                        return;
                    } else {
                        return;
                    }
                }
                throw new IllegalStateException("Cannot start headers transition");
            }
        }
    }

    /**
     * Builds a new k_2 from fields of the target plus the given period info and renderer offset;
     * every call makes a fresh object.
     */
    public final androidx.media3.exoplayer.k_2 i(y_2 periodInfo, long rendererPositionOffsetUs) {
        androidx.media3.exoplayer.h_2 playerInternal = (androidx.media3.exoplayer.h_2) target;
        return new androidx.media3.exoplayer.k_2(playerInternal.c, rendererPositionOffsetUs, playerInternal.d, playerInternal.f.o(), playerInternal.I, periodInfo, playerInternal.e);
    }

    /**
     * Notifies the listener passed as obj with the value that kind selects: 0 the track selection
     * parameters, 1 the media metadata, 2 field O of the target's enclosing object, any other kind
     * the device info in target.
     */
    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                ((l1.y_2.c_2) obj).onTrackSelectionParametersChanged((TrackSelectionParameters) target);
                return;
            case 1:
                ((l1.y_2.c_2) obj).onMediaMetadataChanged((MediaMetadata) target);
                return;
            case 2:
                ((l1.y_2.c_2) obj).onMediaMetadataChanged(((androidx.media3.exoplayer.f_2.b_2) target).this$0.O);
                return;
            default:
                ((l1.y_2.c_2) obj).onDeviceInfoChanged((l1.l_2) target);
                return;
        }
    }

    /**
     * Kind 9 turns a Callable into a single-value emission; any other kind reads the stored user
     * token from the users database.
     */
    @Override
    public final void k(uh.p_2 emitter) throws Exception {
        switch (kind) {
            case 9:
                Callable callable = (Callable) target;
                gi.a_2.a_3 singleEmitter = (gi.a_2.a_3) emitter;
                // Only EmptyResultSetException goes to the emitter as an error; any other
                // exception from call() leaves this method through its throws clause.
                try {
                    Object obj = callable.call();
                    singleEmitter.a(obj);
                    return;
                } catch (EmptyResultSetException emptyResult) {
                    singleEmitter.b(emptyResult);
                    return;
                }
            default: {
                MigrationHelper migrationHelper = (MigrationHelper) target;
                Intrinsics.f(migrationHelper, "this$0");
                Context context = migrationHelper.context;
                Intrinsics.f(context, "context");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.e(applicationContext, "context.applicationContext");
                // The builder uses the application context and registers the migrations named 2_3
                // through 41_42 one step at a time, so the chain runs without a gap from version 2
                // up to 42.
                i4.j_2.a_2 builder = i4.i_2.a(applicationContext, UsersDatabase.class, "Users.db");
                builder.a(UsersDatabase.Companion.getMIGRATION_2_3());
                builder.a(UsersDatabase.Companion.getMIGRATION_3_4());
                builder.a(UsersDatabase.Companion.getMIGRATION_4_5());
                builder.a(UsersDatabase.Companion.getMIGRATION_5_6());
                builder.a(UsersDatabase.Companion.getMIGRATION_6_7());
                builder.a(UsersDatabase.Companion.getMIGRATION_7_8());
                builder.a(UsersDatabase.Companion.getMIGRATION_8_9());
                builder.a(UsersDatabase.Companion.getMIGRATION_9_10());
                builder.a(UsersDatabase.Companion.getMIGRATION_10_11());
                builder.a(UsersDatabase.Companion.getMIGRATION_11_12());
                builder.a(UsersDatabase.Companion.getMIGRATION_12_13());
                builder.a(UsersDatabase.Companion.getMIGRATION_13_14());
                builder.a(UsersDatabase.Companion.getMIGRATION_14_15());
                builder.a(UsersDatabase.Companion.getMIGRATION_15_16());
                builder.a(UsersDatabase.Companion.getMIGRATION_16_17());
                builder.a(UsersDatabase.Companion.getMIGRATION_17_18());
                builder.a(UsersDatabase.Companion.getMIGRATION_18_19());
                builder.a(UsersDatabase.Companion.getMIGRATION_19_20());
                builder.a(UsersDatabase.Companion.getMIGRATION_20_21());
                builder.a(UsersDatabase.Companion.getMIGRATION_21_22());
                builder.a(UsersDatabase.Companion.getMIGRATION_22_23());
                builder.a(UsersDatabase.Companion.getMIGRATION_23_24());
                builder.a(UsersDatabase.Companion.getMIGRATION_24_25());
                builder.a(UsersDatabase.Companion.getMIGRATION_25_26());
                builder.a(UsersDatabase.Companion.getMIGRATION_26_27());
                builder.a(UsersDatabase.Companion.getMIGRATION_27_28());
                builder.a(UsersDatabase.Companion.getMIGRATION_28_29());
                builder.a(UsersDatabase.Companion.getMIGRATION_29_30());
                builder.a(UsersDatabase.Companion.getMIGRATION_30_31());
                builder.a(UsersDatabase.Companion.getMIGRATION_31_32());
                builder.a(UsersDatabase.Companion.getMIGRATION_32_33());
                builder.a(UsersDatabase.Companion.getMIGRATION_33_34());
                builder.a(UsersDatabase.Companion.getMIGRATION_34_35());
                builder.a(UsersDatabase.Companion.getMIGRATION_35_36());
                builder.a(UsersDatabase.Companion.getMIGRATION_36_37());
                builder.a(UsersDatabase.Companion.getMIGRATION_37_38());
                builder.a(UsersDatabase.Companion.getMIGRATION_38_39());
                builder.a(UsersDatabase.Companion.getMIGRATION_39_40());
                builder.a(UsersDatabase.Companion.getMIGRATION_40_41());
                builder.a(UsersDatabase.Companion.getMIGRATION_41_42());
                UsersDatabase usersDatabase = (UsersDatabase) builder.b();
                Cursor cursor = null;
                try {
                    // The query result is read to the end and the last row's token, userId and
                    // username win; earlier rows are overwritten.
                    cursor = usersDatabase.h().O().A0(new n4.a_2());
                    SecureAccessEntity tokenItem = null;
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            int columnIndex = cursor.getColumnIndex("token");
                            int columnIndex2 = cursor.getColumnIndex("userId");
                            int columnIndex3 = cursor.getColumnIndex("username");
                            String string = cursor.getString(columnIndex);
                            String string2 = cursor.getString(columnIndex2);
                            String string3 = cursor.getString(columnIndex3);
                            Intrinsics.e(string, "token");
                            Intrinsics.e(string2, "userId");
                            Intrinsics.e(string3, "username");
                            tokenItem = new SecureAccessEntity(string, string2, string3);
                        }
                        // The cursor is closed and d() is called on the database before emitting,
                        // here, on the empty path and on the failure path alike.
                        cursor.close();
                        usersDatabase.d();
                        if (tokenItem != null) {
                            ((gi.a_2.a_3) emitter).a(tokenItem);
                            return;
                        } else {
                            new SecureAccessErrorSupplier(emitter);
                            return;
                        }
                    }
                    cursor.close();
                    usersDatabase.d();
                    // An empty result is reported as TokenInUserDatabaseDoesNotExist, so callers
                    // can tell a missing token from a read failure, which passes on the original
                    // error.
                    MigrationHelper.TokenInUserDatabaseDoesNotExist tokenInUserDatabaseDoesNotExist = new MigrationHelper.TokenInUserDatabaseDoesNotExist();
                    ((gi.a_2.a_3) emitter).b(tokenInUserDatabaseDoesNotExist);
                    return;
                } catch (Throwable error) {
                    // cursor is still null when the query itself threw, hence the check before
                    // closing.
                    if (cursor != null) {
                        cursor.close();
                    }
                    usersDatabase.d();
                    ((gi.a_2.a_3) emitter).b(error);
                    return;
                }
            }
        }
    }

    /**
     * Runs when the native crash component becomes available: logs at debug level (3) when the tag
     * allows it, then stores the provider's value in the target's b.
     */
    @Override
    public final void l(xa.b_2 provider) {
        da.c_2 nativeComponentProxy = (da.c_2) target;
        Objects.requireNonNull(nativeComponentProxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeComponentProxy.b.set((da.a_2) provider.get());
    }

    /**
     * Creates one track entry per track index below trackGroup.a, each with the renderer index,
     * the captured parameters and the matching element of is, so is must hold at least that many
     * elements.
     */
    @Override
    public final List n(int rendererIndex, l1.c0_2 trackGroup, int[] is) {
        k2.e.d_2 parameters = (k2.e.d_2) target;
        r9.j0_2<Integer> ordering = k2.e.j;
        r9.u_2.b_2 emptyIterator = r9.u_2.b;
        rj.d0_2.F(4, "initialCapacity");
        // The array starts with room for 4 and grows when full; with 6 tracks the fifth append
        // copies it to the size the growth helper picks.
        Object[] objArr = new Object[4];
        int size = 0;
        for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
            k2.e.b_2 trackInfo = new k2.e.b_2(rendererIndex, trackGroup, trackIndex, parameters, is[trackIndex]);
            int newSize = size + 1;
            if (objArr.length < newSize) {
                objArr = Arrays.copyOf(objArr, r9.s_2.b_2.b(objArr.length, newSize));
            }
            objArr[size] = trackInfo;
            size = newSize;
        }
        // Only the first size slots are passed on, so spare capacity left by growth is not part of
        // the result.
        return r9.u_2.h(objArr, size);
    }

    /**
     * Copies a finished task's outcome into the completion source; the try variants leave an
     * already completed source unchanged instead of throwing.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        ExecutorService executorService = ga.l0_2.a;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task must carry an exception; a null one throws NullPointerException here,
            // before the source is completed.
            Objects.requireNonNull(exception);
            taskCompletionSource.trySetException(exception);
        }
        return null;
    }
}
