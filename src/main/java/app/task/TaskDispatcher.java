/*
 * Packs an integer kind, a target and an argument into one Runnable, so that many unrelated
 * deferred calls share a single class; the caller fixes the whole action at construction, and it
 * takes effect only when run is called. run switches on kind, casts target and argument to the
 * types that branch expects, and makes one call or a short series of calls on them. The branches
 * cover player updates, audio and video listener events, notifying table observers, constraint and
 * worker updates, and several screen updates. The instance holds nothing besides its three final
 * fields, so running it again repeats the same calls.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;

import androidx.fragment.app.strictmode.Violation;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImplInternal;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.room.d_2$a;
import androidx.room.d_2$b;
import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.addon.ViewBindings;

import callbacks.ChannelErrorCallback;
import callbacks.ChannelLoadedCallback;

import app.velvaria.VelvaRiaFragment;

import checks.Preconditions;

import collection.SafeMap;

import com.npaw.analytics.video.VideoAdapter;
import com.milevo.android.data.model.ChannelCardWithEvent;
import com.milevo.android.data.model.Event;
import com.milevo.android.data.model.VelvaRia;
import com.milevo.tvapp.R;
import com.milevo.tvapp.view.search.AdvancedSearchFragment;
import com.milevo.tvapp.view.search.SearchViewModel;

import concurrent.SettableFuture;

import databinding.MessageContentBinding;
import databinding.MessageScreenBinding;

import events.EventHandler;
import events.EventMessage;

import functions.Function0;

import futures.ListenableFuture;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import media.Timeline;

import mediautil.Logger;
import mediautil.PlansViewModel;
import mediautil.PlaybackUtil;

import message.MessageFragment;

import observers.ConstraintObserver;

import operators.SingleMap;

import pending.PendingResult;

import player.AudioTrackInfo;
import player.PlaylistTimeline;

import reactive.Single;

import app.epg.MediaRepoLink;

import results.Futures;
import results.ResultCollector;

import subscribers.Subscribers;

import tracking.Analytics;

import trackers.ConstraintTracker;

import v1.DispatchRunnable;

import video.VideoEventListener;

import violations.ViolationDispatcher;

import workers.WorkerFutures;

// Runs one of several deferred actions; kind selects the action, target and argument are its inputs.
public final class TaskDispatcher implements Runnable {
    /**
     * Values 0 to 21 each have their own case; any other value runs the search branch.
     */
    public final int kind;
    /**
     * Cast inside each branch to the type that branch expects, so a mismatched target or argument
     * throws ClassCastException when run executes, not at construction.
     */
    public final Object target;
    public final Object argument;

    /**
     * Under the collector's monitor: if the collector has no results list yet, the pending result
     * is queued for later; otherwise its value is taken with get and appended at once. The get
     * call runs while that lock is held.
     */
    private final void collectPendingResult() {
        final ResultCollector resultCollector = (ResultCollector) this.target;
        final PendingResult pendingResult = (PendingResult) this.argument;
        final int flags6 = Futures.defaultFlags;
        synchronized (resultCollector) {
            if (resultCollector.results == null) {
                resultCollector.pendingResults.add(pendingResult);
            }
            else {
                resultCollector.results.add(pendingResult.get());
            }
        }
    }

    public TaskDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Hands the typeface to the callback's onTypefaceLoaded.
            case 0: {
                ((UpgradeSubscriptionSelectionFragment.Callback) target).onTypefaceLoaded((Typeface) argument);
                break;
            }
            case 1: {
                ViolationDispatcher.ViolationPolicy violationPolicy = (ViolationDispatcher.ViolationPolicy) target;
                Violation violation = (Violation) argument;
                ViolationDispatcher dispatcher = ViolationDispatcher.INSTANCE;
                runtime.Intrinsics.checkNotNullParameter(violationPolicy, "$policy");
                runtime.Intrinsics.checkNotNullParameter(violation, "$violation");
                // The violation is null-checked but not passed on; the listener is only told that
                // one occurred.
                violationPolicy.listener.onViolation();
                break;
            }
            case 2: {
                // The plans are read from the view model when the task runs, not when it is built,
                // and are then handed to the listener.
                final PlansViewModel viewModel = (PlansViewModel) target;
                ((PlansViewModel.Listener) argument).onPlans(viewModel.getPlans());
                break;
            }
                case 3: {
                    final ExoPlayerImpl player = (ExoPlayerImpl) this.target;
                    final ExoPlayerImplInternal.PlaybackInfoUpdate period = (ExoPlayerImplInternal.PlaybackInfoUpdate) this.argument;
                    // H is reduced by the update's c, and the update is applied only on the run
                    // where H reaches exactly zero. For example, H 2 with c 1 leaves 1 and does
                    // nothing more; a second such update brings H to 0 and applies it.
                    player.H -= period.c;
                    if (period.d) {
                        player.I = period.e;
                        player.J = true;
                    }
                    if (player.H == 0) {
                        final Timeline newTimeline = period.b.timeline;
                        // Going from a non-empty to an empty timeline resets n0 to -1 and o0 to 0.
                        if (!player.m0.timeline.isEmpty() && newTimeline.isEmpty()) {
                            player.n0 = -1;
                            player.o0 = 0L;
                        }
                        if (!newTimeline.isEmpty()) {
                            // A non-empty timeline is cast to PlaylistTimeline, and its children
                            // must match the entries in o one for one, or checkState fails. Each
                            // entry's b is then set to the child at the same index.
                            final List<Timeline> childTimelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                            Preconditions.checkState(childTimelines.size() == player.o.size());
                            for (int i = 0; i < childTimelines.size(); i++) {
                                ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.o.get(i)).b = (Timeline) childTimelines.get(i);
                            }
                        }
                        // Stays -9223372036854775807 unless a forced update recomputes it.
                        long positionUpdateForPeriod = -9223372036854775807L;
                        boolean forceTimelineUpdate = false;
                        if (player.J) {
                            // A forced update is needed only when J is set and either the new
                            // period id or the requested position differs from m0's.
                            final boolean sameMediaPeriod = period.b.periodId.equals(player.m0.periodId) && period.b.requestedPositionUs == player.m0.positionUs;
                            forceTimelineUpdate = !sameMediaPeriod;
                            if (forceTimelineUpdate) {
                                if (!newTimeline.isEmpty() && !period.b.periodId.isAd()) {
                                    // For a non-empty timeline and a non-ad period, the position
                                    // comes from B0; an empty timeline or an ad period uses the
                                    // requested position unchanged.
                                    positionUpdateForPeriod = player.B0(newTimeline, period.b.periodId, period.b.requestedPositionUs);
                                } else {
                                    positionUpdateForPeriod = period.b.requestedPositionUs;
                                }
                            }
                        }
                        // J is cleared before J0, so the next update starts without it.
                        player.J = false;
                        player.J0(period.b, 1, forceTimelineUpdate, player.I, positionUpdateForPeriod, -1, false);
                    }
                    break;
                }
            case 4: {
                final ExoPlayerImplInternal internal = (ExoPlayerImplInternal) this.target;
                final PlayerMessage playerMessage = (PlayerMessage) this.argument;
                final int internalFlags = ExoPlayerImplInternal.l0;
                Objects.requireNonNull(internal);
                try {
                    // An ExoPlaybackException from c is logged and rethrown unchecked, so it
                    // surfaces on whichever thread runs this task.
                    internal.c(playerMessage);
                } catch (final ExoPlaybackException ex) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    throw new RuntimeException(ex);
                }
                break;
            }
            case 5: {
                final AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                final Exception ex2 = (Exception) this.argument;
                final AudioRendererEventListener listener = eventDispatcher.b;
                final int flags = PlaybackUtil.FLAGS;
                // Forwards the exception to the dispatcher's listener b through p.
                listener.p(ex2);
                break;
            }
            case 6: {
                final AudioRendererEventListener.EventDispatcher eventDispatcher2 = (AudioRendererEventListener.EventDispatcher) this.target;
                final AudioTrackInfo audioTrackInfo = (AudioTrackInfo) this.argument;
                Objects.requireNonNull(eventDispatcher2);
                // Entering and leaving the argument's monitor, with an empty body, makes writes
                // that other threads made under that same lock visible before the listener reads
                // the argument.
                synchronized (audioTrackInfo) {
                }
                final AudioRendererEventListener listener2 = eventDispatcher2.b;
                final int flags2 = PlaybackUtil.FLAGS;
                listener2.d(audioTrackInfo);
                break;
            }
            case 7: {
                final AudioRendererEventListener.EventDispatcher eventDispatcher3 = (AudioRendererEventListener.EventDispatcher) this.target;
                final String s = (String) this.argument;
                final AudioRendererEventListener listener3 = eventDispatcher3.b;
                final int flags3 = PlaybackUtil.FLAGS;
                // Passes the string to b's e.
                listener3.e(s);
                break;
            }
            case 8: {
                final AudioSink.Listener listener = (AudioSink.Listener) this.target;
                final AudioSink.a_2 config = (AudioSink.a_2) this.argument;
                final Object releaseLock = DefaultAudioSink.m0;
                // The listener must be of type g_2.b_2; its enclosing object supplies the W0
                // dispatcher.
                final AudioRendererEventListener.EventDispatcher eventDispatcher4 = ((androidx.media3.exoplayer.audio.g_2.b_2) listener).this$0.W0;
                final Handler handler = eventDispatcher4.a;
                // If the dispatcher has a handler, a DispatchRunnable of kind 1 carrying the
                // config is posted to it; with no handler, the event is dropped.
                if (handler != null) {
                    handler.post(new DispatchRunnable(eventDispatcher4, config, 1));
                    break;
                }
                break;
            }
            case 9: {
                final androidx.media3.exoplayer.hls.playlist.a_2.b_2 bundle = (androidx.media3.exoplayer.hls.playlist.a_2.b_2) this.target;
                final Uri uri = (Uri) this.argument;
                // x is cleared before d runs with the uri, so d sees x as false.
                bundle.x = false;
                bundle.d(uri);
                break;
            }
            case 10: {
                final AdsMediaSource adsMediaSource = (AdsMediaSource) this.target;
                final AdsMediaSource.ComponentListener componentListener = (AdsMediaSource.ComponentListener) this.argument;
                // Calls n's d with this source, its p, q and o fields, and the listener.
                adsMediaSource.n.d(adsMediaSource, adsMediaSource.p, adsMediaSource.q, adsMediaSource.o, componentListener);
                break;
            }
            case 11: {
                final VideoEventListener.RendererHolder rendererHolder = (VideoEventListener.RendererHolder) this.target;
                final AudioTrackInfo audioTrackInfo2 = (AudioTrackInfo) this.argument;
                Objects.requireNonNull(rendererHolder);
                // As in the audio counters case, the empty block only synchronizes on the argument
                // before the listener gets it.
                synchronized (audioTrackInfo2) {
                }
                final VideoEventListener listener4 = rendererHolder.listener;
                final int flags4 = PlaybackUtil.FLAGS;
                listener4.onDecoderCounters(audioTrackInfo2);
                break;
            }
            case 12: {
                final VideoEventListener.RendererHolder rendererHolder2 = (VideoEventListener.RendererHolder) this.target;
                final String s2 = (String) this.argument;
                final VideoEventListener listener5 = rendererHolder2.listener;
                final int flags5 = PlaybackUtil.FLAGS;
                // Passes the decoder name string to onDecoderReleased.
                listener5.onDecoderReleased(s2);
                break;
            }
            case 13: {
                final androidx.media3.ui.d_2 view = (androidx.media3.ui.d_2) this.target;
                final Bitmap bitmap = (Bitmap) this.argument;
                // Hands the bitmap to the view through the static a.
                androidx.media3.ui.d_2.a(view, bitmap);
                break;
            }
            case 14: {
                final androidx.room.d_2 client = (androidx.room.d_2) this.target;
                final String[] array = (String[]) this.argument;
                final int stubFlags = d_2$b.b;
                runtime.Intrinsics.checkNotNullParameter(client, "this$0");
                runtime.Intrinsics.checkNotNullParameter(array, "$tables");
                final androidx.room.c_2 tracker = client.b;
                // The table names are copied with Arrays.copyOf, so the entries get an array
                // separate from the caller's.
                final String[] tables = Arrays.copyOf(array, array.length);
                Objects.requireNonNull(tracker);
                runtime.Intrinsics.checkNotNullParameter(tables, "tables");
                // Walks every registered observer while holding the lock on j. Keys that are d_2$a
                // instances are skipped, and every other entry's wrapper gets b with the tables.
                synchronized (tracker.j) {
                    final Iterator<Map.Entry<androidx.room.c_2.c_3, androidx.room.c_2.d_2>> iterator = tracker.j.iterator();
                    while (true) {
                        final SafeMap.EntryIterator entries = (SafeMap.EntryIterator) iterator;
                        // The iterator is cast to SafeMap.EntryIterator on each pass, so j must
                        // yield that type.
                        if (!entries.hasNext()) {
                            // The loop leaves only through this return, which ends run, so control
                            // never falls into case 15.
                            return;
                        }
                        final Map.Entry entry = (Map.Entry) entries.next();
                        runtime.Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        final androidx.room.c_2.c_3 key = (androidx.room.c_2.c_3) entry.getKey();
                        final androidx.room.c_2.d_2 value = (androidx.room.c_2.d_2) entry.getValue();
                        Objects.requireNonNull(key);
                        if (!(key instanceof d_2$a)) {
                            value.b(tables);
                        }
                    }
                }
            }
            case 15: {
                final Iterable listenersList = (List) this.target;
                final ConstraintTracker constraintTracker = (ConstraintTracker) this.argument;
                runtime.Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                runtime.Intrinsics.checkNotNullParameter(constraintTracker, "this$0");
                // Each observer gets the tracker's currentState, which is read again for every
                // observer; an empty list notifies no one.
                for (final ConstraintObserver constraintObserver : (Iterable<ConstraintObserver>) listenersList) {
                    constraintObserver.onConstraintChanged(constraintTracker.currentState);
                }
                break;
            }
            case 16: {
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                final ListenableFuture innerFuture = (ListenableFuture) this.argument;
                runtime.Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                runtime.Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // Both paths run under lock b. When c is set, the outer future is set to retry and
                // innerFuture is ignored. Otherwise the outer future follows innerFuture.
                synchronized (constraintTrackingWorker.b) {
                    if (constraintTrackingWorker.c) {
                        final SettableFuture<ListenableWorker.Result> future = constraintTrackingWorker.d;
                        runtime.Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(ListenableWorker.Result.retry());
                    }
                    else {
                        constraintTrackingWorker.d.setFuture(innerFuture);
                    }
                }
                break;
            }
            case 17: {
                collectPendingResult();
                break;
            }
            case 18: {
                final Map.Entry entry = (Map.Entry) this.target;
                // Only the entry's key is used, as the handler for the message; the entry's value
                // is ignored.
                final EventMessage message = (EventMessage) this.argument;
                ((EventHandler) entry.getKey()).handle(message);
                break;
            }
            case 19: {
                final VideoAdapter videoAdapter = (VideoAdapter) this.target;
                final Function0 callback = (Function0) this.argument;
                // Passes the adapter and the callback to the static VideoAdapter.b.
                VideoAdapter.b(videoAdapter, callback);
                break;
            }
            case 20: {
                final VelvaRia velvaRia = (VelvaRia) this.target;
                final VelvaRiaFragment fragment = (VelvaRiaFragment) this.argument;
                runtime.Intrinsics.checkNotNullParameter(velvaRia, "$chapters");
                runtime.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A season of 0 selects the title without a season number.
                if (velvaRia.getMedia().getSeason() != 0) {
                    final String value = String.valueOf(velvaRia.getMedia().getSeason());
                    Object season;
                    // A season of one character gets a leading zero, so 3 becomes "03" while 12
                    // stays "12"; a negative season such as -5 has two characters and stays "-5".
                    if (value.length() == 1) {
                        season = "0" + value;
                    }
                    else {
                        season = value;
                    }
                    // The padded season fills the single format argument of the chapters title.
                    final String string = fragment.getString(R.string.event_chapters_title, new Object[] { season });
                    runtime.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.event\u2026r(chapters.media.season))");
                    fragment.setTitle(string);
                }
                else {
                    final String string2 = fragment.getString(R.string.event_chapters_title_without_season);
                    runtime.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.event\u2026ers_title_without_season)");
                    fragment.setTitle(string2);
                }
                final ObjectAdapter currentAdapter = fragment.adapter;
                // An existing ArrayObjectAdapter has l called on it before it is replaced.
                if (currentAdapter instanceof ArrayObjectAdapter) {
                    ((ArrayObjectAdapter) currentAdapter).l();
                }
                final VelvaRiaFragment.Companion companion = VelvaRiaFragment.Companion;
                final ArrayObjectAdapter chaptersAdapter = new ArrayObjectAdapter(fragment.getChaptersPresenter());
                // The presenter's mode and host are set before the new adapter is installed, and
                // the chapters are inserted at index 0 of the new adapter.
                fragment.getChaptersPresenter().mode = 2;
                fragment.getChaptersPresenter().host = fragment;
                chaptersAdapter.k(0, app.collections.CollectionUtils.toList(velvaRia.getChapters()));
                fragment.setAdapter(chaptersAdapter);
                break;
            }
            case 21: {
                final MessageFragment messageFragment = (MessageFragment) this.target;
                final String errorMessage = (String) this.argument;
                final MessageFragment.Companion companion = MessageFragment.Companion;
                runtime.Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                final MessageScreenBinding binding = messageFragment.binding;
                // binding must be non-null here, so this branch can only run while the fragment
                // holds its binding.
                runtime.Intrinsics.checkNotNull(binding);
                ((MessageContentBinding) binding.content).messageText.setText(errorMessage);
                break;
            }
            default: {
                final AdvancedSearchFragment searchFragment = (AdvancedSearchFragment) this.target;
                final Object argument2 = this.argument;
                final int spanCount = AdvancedSearchFragment.SPAN_COUNT;
                runtime.Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                final SearchViewModel advancedSearchViewModel = searchFragment.advancedSearchViewModel;
                // An uninitialized view model is reported through
                // throwUninitializedPropertyAccessException, and the throw null after it ensures
                // the branch never continues.
                if (advancedSearchViewModel == null) {
                    runtime.Intrinsics.throwUninitializedPropertyAccessException("advancedSearchViewModel");
                    throw null;
                }
                // The argument must be a ChannelCardWithEvent. Its channel id and event, plus the
                // fragment's location, are null-checked before the request.
                final ChannelCardWithEvent channelCardWithEvent = (ChannelCardWithEvent) argument2;
                final String channelId = channelCardWithEvent.getChannel().getId();
                final Event event = channelCardWithEvent.getEvent();
                final Analytics.Location location = searchFragment.location;
                runtime.Intrinsics.checkNotNullParameter(channelId, "channelId");
                runtime.Intrinsics.checkNotNullParameter(event, "event");
                runtime.Intrinsics.checkNotNullParameter(location, "location");
                final MediaRepoLink l = advancedSearchViewModel.mediaRepoLink;
                Objects.requireNonNull(l);
                final Single channel = l.api.getChannel(channelId);
                final com.google.gson.internal.c_2 mapper = com.google.gson.internal.c_2.a;
                Objects.requireNonNull(channel);
                // Fetches the channel by id, maps the result with mapper and applies the view
                // model's scheduler. It then subscribes with a loaded callback holding the event
                // and location and an error callback holding the location, and the view model
                // keeps the subscription.
                advancedSearchViewModel.addSubscription(Subscribers.subscribe(ViewBindings.applyScheduler(new SingleMap<>(channel, mapper), advancedSearchViewModel.scheduler), new ChannelLoadedCallback(advancedSearchViewModel, event, location), new ChannelErrorCallback(advancedSearchViewModel, location)));
                break;
            }
        }
    }
}
