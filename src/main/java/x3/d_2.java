/*
 * Dispatches a click to one of 13 numbered behaviours or a default, chosen by the integer in a and
 * applied to the object in b, which each case casts to the type it needs. The cases cover media3
 * settings-popup actions (audio auto selection, opening a sub-menu by row position), postal-code
 * submission, channel-list refresh, addon subscription, event selection, consent settings,
 * disk-capacity purchase, logout confirmation and text-item clicks. Several cases build a reactive
 * chain, schedule it on the view model's scheduler and hand the subscription to the view model's
 * addDisposable. Pairing a with a b of the wrong type throws ClassCastException at the cast.
 */
package x3;

import app.addon.AddPlanErrorHandler;
import app.addon.BackNavigationHandler;
import app.addon.LoadingConsumer;
import app.addon.LoadingStartConsumer;
import app.addon.NavigationEvent;
import app.addon.PlanAddErrorHandler;
import app.addon.SaveUserFunction;
import app.addon.SubscriptionSuccessAction;
import app.addon.UnsubscribedAddonDetailFragment;
import app.addon.UnsubscribedAddonDetailsViewModel;
import app.addon.UserContentFactory;
import app.addon.ViewBindings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.ActionRunnable;
import app.repository.DeferredCallback;

import com.milevo.android.data.model.AddonDetail;
import com.milevo.android.data.model.Event;
import com.milevo.android.data.model.UserPlan;
import com.milevo.app.iap.IapPurchaseActivity;
import com.milevo.tvapp.R;
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment;

import contract.StringResolver;
import contract.UserProvider;

import app.playback.ui.PilotoFragment;
import app.playback.ui.PlaybackViewModel;

import app.tv.startup.Bootstrap;

import gj.Function1;

import hj.Intrinsics;

import ih.TextItemAdapter;

import java.util.List;
import java.util.Objects;

import app.channels.CmpManager;

import l1.Player;
import l1.TrackSelectionParameters;

import app.login.google.PostalCodeSetFragment;

import app.account3.AccountFragment;
import app.account3.DiskCapacityFragment;
import app.account3.ErrorReference;
import app.account3.LogoutClickAction;
import app.account3.LogoutFragment;
import app.account3.ShowProgressConsumer;
import app.account3.ShowToastAction;
import app.account3.UserQuotaViewModel;

import events.AppEvents;
import events.EventBus;

import o1.Util;

import app.home3.ChannelsForUser;

import app.core.FragmentUtilsKt;

import app.channelconfig.ChannelListConfigurationFragment;
import app.channelconfig.ChannelListViewModel;
import app.channelconfig.ShowErrorFunction;
import app.channelconfig.UpdateChannelListFunction;

import rh.TextItemHolder;

import app.home3.AddPlanFunction;
import app.home3.ChannelStreamLoader;
import app.home3.UserRepositoryHolder;

import ti.Unit;

import ue.ChannelManager;

import anonymous.EventActionConfirmation;
import anonymous.EventActionConfirmationDialog;

public final class d_2 implements View.OnClickListener {
    /**
     * Action selector; the constructor takes the target first and the action second, the reverse
     * of the field order.
     */
    public final int a;
    /**
     * Target object whose runtime type must be the one the case for a casts to.
     */
    public final Object b;

    public d_2(Object target, int action) {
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
                androidx.media3.ui.c_2.a_2 owner = (androidx.media3.ui.c_2.a_2) b;
                Player player = owner.this$0$.y0;
                // Acts only when a player is set and reports command 29; otherwise nothing changes
                // and the popup stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = owner.this$0$.y0.getTrackSelectionParameters();
                    Player currentPlayer = owner.this$0$.y0;
                    int sdkInt = Util.SDK_INT;
                    // buildUpon keeps the current parameters while every override for track type 1
                    // is cleared and the type is marked enabled again, so no single track of that
                    // type stays forced.
                    currentPlayer.setTrackSelectionParameters(parameters
                            .buildUpon()
                            .clearOverridesOfType(1)
                            .setTrackTypeDisabled(1, false)
                            .build());
                    androidx.media3.ui.c_2 outerView = owner.this$0$;
                    androidx.media3.ui.c_2.g_2 settingsAdapter = outerView.f;
                    String autoText = outerView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings adapter's array e gets the auto label before the
                    // popup is dismissed, so the stored text matches the new selection.
                    settingsAdapter.e[1] = autoText;
                    owner.this$0$.z.dismiss();
                }
                break;
            }
            case 2: {
                androidx.media3.ui.c_2.f_2 owner2 = (androidx.media3.ui.c_2.f_2) b;
                androidx.media3.ui.c_2 outerView = owner2.this$0;
                RecyclerView.Adapter ownerAdapter = owner2.s;
                // Position stays -1 unless the holder is bound to adapter s, attached to
                // RecyclerView r, and r's current adapter is that same s; only then is the result
                // of r.J used. A holder whose s differs from r's adapter keeps -1 and falls
                // through to dismissal.
                int position = -1;
                if (ownerAdapter != null) {
                    RecyclerView ownerParent = owner2.r;
                    if (ownerParent != null) {
                        RecyclerView.Adapter parentAdapter = ownerParent.getAdapter();
                        if (parentAdapter != null) {
                            int adapterPosition = owner2.r.J(owner2);
                            if (adapterPosition != -1 && owner2.s == parentAdapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                // Row 0 opens adapter g and row 1 opens adapter x, both anchored to view O, which
                // must be non-null or requireNonNull throws; any other position, including -1,
                // dismisses popup z.
                if (position == 0) {
                    androidx.media3.ui.c_2.d_2 firstItemAdapter = outerView.g;
                    View anchor = outerView.O;
                    Objects.requireNonNull(anchor);
                    outerView.e(firstItemAdapter, anchor);
                    break;
                } else if (position == 1) {
                    androidx.media3.ui.c_2.a_2 audioAdapter = outerView.x;
                    View anchor = outerView.O;
                    Objects.requireNonNull(anchor);
                    outerView.e(audioAdapter, anchor);
                    break;
                } else {
                    outerView.z.dismiss();
                    break;
                }
            }
            case 3:
                m_2.a((m_2) b, view);
                break;
            case 4: {
                PostalCodeSetFragment fragment = (PostalCodeSetFragment) b;
                PostalCodeSetFragment.Companion companion = PostalCodeSetFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.submit();
                break;
            }
            case 5: {
                ChannelListConfigurationFragment fragment = (ChannelListConfigurationFragment) b;
                int stableFlags = ChannelListConfigurationFragment.stableFlags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ChannelListViewModel viewModel = fragment.getViewModel();
                // The refresh chain starts from the channel store's source and is combined through
                // d with a ChannelsForUser built for the view model's profile; the trailing
                // arguments are passed as they are.
                uh.o_2 observable = viewModel.channelStore
                        .source
                        .refresh()
                        .d(ChannelsForUser.create(viewModel.profile, false, false, false, null, 14));
                DeferredCallback deferredCallback = new DeferredCallback(viewModel, 6);
                // DeferredCallback with tag 6 is wrapped together with the chain in gi.d_2 before
                // the result is scheduled on the view model's scheduler.
                uh.o_2 bindObservable = ViewBindings.scheduleSingle(
                        new gi.d_2<>(observable, deferredCallback),
                        viewModel.scheduler
                );
                ChannelManager channels = viewModel.channelManager;
                ShowErrorFunction showErrorFunction = new ShowErrorFunction(channels);
                // UpdateChannelListFunction and ShowErrorFunction, the latter built from the
                // channel manager, are the handlers given to mi.a_2.f, and the resulting
                // subscription is kept through addDisposable.
                viewModel.addDisposable(mi.a_2.f(
                        bindObservable,
                        new UpdateChannelListFunction(viewModel),
                        showErrorFunction
                ));
                break;
            }
            case 6: {
                EventActionConfirmationDialog dialog = (EventActionConfirmationDialog) b;
                EventActionConfirmationDialog.Companion companion2 = EventActionConfirmationDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Mirrors the secondary-button case in x3.c_2 but reports the Primary style; with
                // no listener nothing happens, and an unset confirmation throws.
                EventActionConfirmationDialog.ActionListener previousListener = dialog.listener;
                if (previousListener != null) {
                    EventActionConfirmation.ButtonStyle buttonStyle = EventActionConfirmation.ButtonStyle.Primary;
                    EventActionConfirmation previousConfirmation = dialog.eventActionConfirmation;
                    if (previousConfirmation != null) {
                        previousListener.onAction(buttonStyle, previousConfirmation.payload);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eventActionConfirmation");
                        throw null;
                    }
                }
                break;
            }
            case 7: {
                UnsubscribedAddonDetailFragment addonFragment = (UnsubscribedAddonDetailFragment) b;
                UnsubscribedAddonDetailFragment.Companion companion3 = UnsubscribedAddonDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(addonFragment, "this$0");
                UnsubscribedAddonDetailsViewModel unsubscribedAddonDetailsViewModel = addonFragment.unsubscribedAddonDetailsViewModel;
                // The view model must be initialized; otherwise the click throws
                // UninitializedPropertyAccessException before doing any work.
                if (unsubscribedAddonDetailsViewModel != null) {
                    // Anonymous sessions never subscribe here: they only post an
                    // AnonymousNavigation event, whose button text depends on whether the addon's
                    // user plan is free.
                    if (unsubscribedAddonDetailsViewModel.sessionProvider.getSession().isAnonymous()) {
                        androidx.lifecycle.o_2<NavigationEvent> navigationEvents = unsubscribedAddonDetailsViewModel.navigationEvents;
                        StringResolver stringResolver = unsubscribedAddonDetailsViewModel.stringResolver;
                        boolean freePlan = false;
                        AddonDetail addonDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                        if (addonDetail != null) {
                            UserPlan plan = addonDetail.getUserPlan();
                            if (plan != null && plan.isFree()) {
                                freePlan = true;
                            }
                        }
                        String buttonText = stringResolver.getString(freePlan ? R.string.addon_anonymous_add_free_button
                                : R.string.addon_subscribe_button);
                        navigationEvents.j(new NavigationEvent.AnonymousNavigation(buttonText));
                    } else {
                        AddonDetail addonDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                        UserPlan plan;
                        // A missing addon detail or user plan counts as not free, so it takes the
                        // paid branch below with a null plan id.
                        boolean freePlan = addonDetail != null && (plan = addonDetail.getUserPlan()) != null && plan.isFree();
                        if (freePlan) {
                            // Plan code order: the addon detail's own non-empty code, else the
                            // user plan's code, else "". With detail code "" and user-plan code
                            // "P", hasPlanCode stays false and planCode becomes "P".
                            boolean hasPlanCode = false;
                            AddonDetail codeDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                            if (codeDetail != null) {
                                String code = codeDetail.getPlanCode();
                                if (code != null && code.length() > 0) {
                                    hasPlanCode = true;
                                }
                            }
                            String planCode = "";
                            if (hasPlanCode) {
                                AddonDetail planDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                                String code = planDetail != null ? planDetail.getPlanCode() : null;
                                if (code != null) {
                                    planCode = code;
                                }
                            } else {
                                AddonDetail planDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                                String code = null;
                                if (planDetail != null) {
                                    UserPlan userPlan = planDetail.getUserPlan();
                                    if (userPlan != null) {
                                        code = userPlan.getPlanCode();
                                    }
                                }
                                if (code != null) {
                                    planCode = code;
                                }
                            }
                            UserRepositoryHolder repositoryHolder = unsubscribedAddonDetailsViewModel.userRepositoryHolder;
                            Objects.requireNonNull(repositoryHolder);
                            // The free-plan chain feeds loadUser into AddPlanFunction with that
                            // code; the account refresh and the save of the fetched, mapped user
                            // content are nested through c, and the whole chain is scheduled on
                            // the view model's scheduler.
                            uh.o_2 userObservable = repositoryHolder.repository.loadUser();
                            AddPlanFunction addPlanFunction = new AddPlanFunction<>(repositoryHolder, planCode);
                            Objects.requireNonNull(userObservable);
                            uh.a_2 addPlan = new gi.j_2<>(userObservable, addPlanFunction);
                            uh.a_2 refreshAccount = unsubscribedAddonDetailsViewModel.accountHolder.account.refresh();
                            uh.o_2 userContent = unsubscribedAddonDetailsViewModel.userSource.fetch();
                            UserContentFactory userContentFactory = new UserContentFactory<>(unsubscribedAddonDetailsViewModel);
                            Objects.requireNonNull(userContent);
                            gi.i_2 mappedContent = new gi.i_2<>(userContent, userContentFactory);
                            SaveUserFunction saveUserFunction = new SaveUserFunction<>(unsubscribedAddonDetailsViewModel);
                            uh.a_2 addPlanObservable = ViewBindings.scheduleCompletable(
                                    addPlan.c(refreshAccount.c(new gi.j_2<>(mappedContent, saveUserFunction))),
                                    unsubscribedAddonDetailsViewModel.scheduler
                            );
                            // LoadingStartConsumer goes to j with the shared yh.a_2 defaults and
                            // DeferredCallback tag 7 goes to g; PlanAddErrorHandler and
                            // SubscriptionSuccessAction are the two handlers passed to mi.a_2.d.
                            LoadingStartConsumer loadingStartConsumer = new LoadingStartConsumer<>(unsubscribedAddonDetailsViewModel);
                            yh.a_2.f_2 doOnSubscribe = yh.a_2.d;
                            yh.a_2.e doOnSuccess = yh.a_2.c;
                            unsubscribedAddonDetailsViewModel.addDisposable(mi.a_2.d(
                                    addPlanObservable.j(loadingStartConsumer, doOnSubscribe, doOnSuccess, doOnSuccess)
                                            .g(new DeferredCallback(unsubscribedAddonDetailsViewModel, 7)),
                                    new PlanAddErrorHandler(unsubscribedAddonDetailsViewModel),
                                    new SubscriptionSuccessAction(unsubscribedAddonDetailsViewModel)
                            ));
                        } else {
                            // The paid branch loads the channel stream for the user plan's id, or
                            // null when the detail or plan is absent; the other arguments are
                            // null, with a trailing 7.
                            Bootstrap bootstrap = Bootstrap.INSTANCE;
                            ChannelStreamLoader channelStreamLoader = unsubscribedAddonDetailsViewModel.channelStreamLoader;
                            String planId = null;
                            AddonDetail planDetail = unsubscribedAddonDetailsViewModel.addonDetail;
                            if (planDetail != null) {
                                UserPlan userPlan = planDetail.getUserPlan();
                                if (userPlan != null) {
                                    planId = userPlan.getPlanId();
                                }
                            }
                            uh.a_2 addPlanObservable = ViewBindings.scheduleCompletable(
                                    ChannelStreamLoader.load(channelStreamLoader, null, null, null, planId, 7),
                                    unsubscribedAddonDetailsViewModel.scheduler
                            );
                            // Subscribes the same way as the free branch, using LoadingConsumer,
                            // ActionRunnable tag 12, AddPlanErrorHandler and
                            // BackNavigationHandler.
                            LoadingConsumer loadingConsumer = new LoadingConsumer<>(unsubscribedAddonDetailsViewModel);
                            yh.a_2.f_2 doOnSubscribe = yh.a_2.d;
                            yh.a_2.e doOnSuccess = yh.a_2.c;
                            unsubscribedAddonDetailsViewModel.addDisposable(mi.a_2.d(
                                    addPlanObservable.j(loadingConsumer, doOnSubscribe, doOnSuccess, doOnSuccess)
                                            .g(new ActionRunnable(unsubscribedAddonDetailsViewModel, 12)),
                                    new AddPlanErrorHandler(unsubscribedAddonDetailsViewModel),
                                    new BackNavigationHandler(unsubscribedAddonDetailsViewModel)
                            ));
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("unsubscribedAddonDetailsViewModel");
                    throw null;
                }
                break;
            }
            case 8: {
                PilotoFragment owner3 = (PilotoFragment) b;
                PilotoFragment.Companion companion4 = PilotoFragment.Companion;
                Intrinsics.checkNotNullParameter(owner3, "this$0");
                Event event = owner3.getEvent();
                // A null event makes the click do nothing; otherwise the view model must be
                // initialized or the click throws.
                if (event != null) {
                    PlaybackViewModel pilotoViewModel = owner3.pilotoViewModel;
                    if (pilotoViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pilotoViewModel");
                        throw null;
                    }
                    // Playback stops and AdStateEvent(false, 3) is posted before EventSelected, so
                    // bus subscribers receive them in that order; a null title is sent as "".
                    pilotoViewModel.playbackController.stop();
                    EventBus eventBus = EventBus.INSTANCE;
                    AppEvents.AdStateEvent adStateEvent = new AppEvents.AdStateEvent(false, 3);
                    qi.b_2<Object> bus = EventBus.events;
                    bus.d(adStateEvent);
                    int eventId = event.getId();
                    String title = event.getTitle();
                    if (title == null) title = "";
                    Event.Kind kind = event.getKind();
                    bus.d(new AppEvents.EventSelected(eventId, title, kind));
                }
                break;
            }
            case 9: {
                TextItemAdapter owner4 = (TextItemAdapter) b;
                Intrinsics.checkNotNullParameter(owner4, "this$0");
                Function1<String, Unit> function1 = owner4.onItemClick;
                // A view that is not a TextView, or a null text, reaches String.valueOf as null,
                // so the callback receives the four-character string "null" rather than null.
                TextView textView = (TextView) (view instanceof TextView ? (TextView) view : null);
                function1.invoke(String.valueOf(textView != null ? textView.getText() : null));
                break;
            }
            case 10: {
                AccountFragment accountFragment = (AccountFragment) b;
                int stableFlags = AccountFragment.stableFlags;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                CmpManager cmpManager = accountFragment.cmpManager;
                // Throws UninitializedPropertyAccessException if cmpManager was never set.
                if (cmpManager != null) {
                    cmpManager.showConsentSettings();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cmpManager");
                    throw null;
                }
                break;
            }
            case 11: {
                DiskCapacityFragment diskCapacityFragment = (DiskCapacityFragment) b;
                int stableFlags = DiskCapacityFragment.stableFlags;
                Intrinsics.checkNotNullParameter(diskCapacityFragment, "this$0");
                UserProvider userProvider = diskCapacityFragment.userProvider;
                if (userProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProvider");
                    throw null;
                }
                // Users who require a purchase are sent to IapPurchaseActivity with an empty
                // channel_id and a null addon_id. The context comes from the fragment that
                // ui.m_2.y1 returns from the parent manager's list, and nothing starts when that
                // fragment or its context is null.
                if (userProvider.getUser().requiresPurchase()) {
                    FragmentManager fm = diskCapacityFragment.getParentFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fm, "parentFragmentManager");
                    IapPurchaseActivity.Companion companion = IapPurchaseActivity.Companion;
                    List<Fragment> fragments = fm.getFragments();
                    Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
                    Fragment firstActive = ui.m_2.y1(fragments);
                    Context context = firstActive != null ? firstActive.getContext() : null;
                    if (context != null) {
                        Intent intent = new Intent(context, IapPurchaseActivity.class);
                        intent.putExtra("channel_id", "");
                        intent.putExtra("addon_id", (String) null);
                        context.startActivity(intent);
                    }
                } else {
                    UserQuotaViewModel viewModel = diskCapacityFragment.diskCapacityViewModel;
                    if (viewModel != null) {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached; the context is captured here for ShowToastAction.
                        Context ctx = diskCapacityFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");

                        // Loads the channel stream with purchase type DiskAllocation and a
                        // trailing 11, scheduled on the view model's scheduler;
                        // ShowProgressConsumer, DeferredCallback tag 19, ErrorReference and
                        // ShowToastAction take the places they hold in the addon flow.
                        uh.a_2 userInfoObservable = ViewBindings.scheduleCompletable(
                                ChannelStreamLoader.load(viewModel.channelStreamLoader, null, null,
                                        ChannelStreamLoader.PurchaseType.DiskAllocation, null, 11),
                                viewModel.scheduler
                        );
                        ShowProgressConsumer loadingConsumer = new ShowProgressConsumer<>(viewModel);
                        yh.a_2.f_2 doOnSubscribe = yh.a_2.d;
                        yh.a_2.e doOnSuccess = yh.a_2.c;
                        viewModel.addDisposable(mi.a_2.d(
                                userInfoObservable.j(loadingConsumer, doOnSubscribe, doOnSuccess, doOnSuccess)
                                        .g(new DeferredCallback(viewModel, 19)),
                                new ErrorReference(viewModel),
                                new ShowToastAction(ctx)
                        ));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("diskCapacityViewModel");
                        throw null;
                    }
                }
                break;
            }
            case 12: {
                LogoutFragment logoutFragment = (LogoutFragment) b;
                int stableFlags = LogoutFragment.stableFlags;
                Intrinsics.checkNotNullParameter(logoutFragment, "this$0");

                LogoutClickAction logoutClickListener = new LogoutClickAction(logoutFragment);
                // The dialog goes to the parent manager of the grandparent fragment; each
                // requireParentFragment throws IllegalStateException unless the fragment is nested
                // at least two levels deep.
                FragmentManager parentFragmentManager = logoutFragment.requireParentFragment()
                        .requireParentFragment().getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(parentFragmentManager,
                        "requireParentFragment().\u2026t().parentFragmentManager");
                // The confirmation shows logout_close_session and runs LogoutClickAction on
                // confirm; cancelButton and show receive fixed flags as they are.
                ConfirmationFragment.Builder builder = new ConfirmationFragment.Builder();
                builder.setMessage(R.string.logout_close_session);
                builder.setOnConfirm(logoutClickListener);
                ConfirmationFragment.Builder.cancelButton(builder, null, true, 1);
                FragmentUtilsKt.show(builder.build(), 0, parentFragmentManager, false, 13);
                break;
            }
            // Any value above 12 lands here, so b must be a TextItemHolder; text handling matches
            // case 9, including "null" for views that are not text views.
            default: {
                TextItemHolder holder = (TextItemHolder) b;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Function1<String, Unit> function12 = holder.onItemClick;
                TextView textView2 = (TextView) (view instanceof TextView ? (TextView) view : null);
                function12.invoke(String.valueOf(textView2 != null ? textView2.getText() : null));
                break;
            }
        }
    }
}
