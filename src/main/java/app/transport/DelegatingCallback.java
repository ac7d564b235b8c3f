/*
 * Adapts one object to many callback interfaces. Each instance pairs a target with an int kind,
 * and every interface method casts target to the type that callback needs and forwards to it. The
 * methods shared by several uses (apply, getAdViewGroup, invoke and then) switch on kind to choose
 * a branch, and the rest ignore kind. Both fields are final and nothing is shared between
 * instances. A creator must therefore give a target whose type matches the method that will be
 * called, or the cast throws ClassCastException.
 */
package app.transport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.addon.ViewBindings;
import backend.HttpBackend;
import balancer.Balancer;
import app.browse.SingleAdFragment;
import app.channelconfig.ChannelListConfigurationFragment;
import collectionchecks.IndexChecks;
import app.collections.CollectionSizes;
import crash.ReportResult;
import cues.CueGroup;
import decoder.OutputBuffer;
import diagnostics.ComparisonUtil;
import events.BundleReceiver;
import extractor.Seeker;
import extractor.StreamMetadata;
import app.guide3.ChannelListAdapter;
import app.guide3.ChannelListPresenter;
import logging.Logger2;
import media.AdViewProvider;
import media.FlagSet;
import media.Metadata;
import media.Player;
import media.VideoSize;
import mediautil.Consumer;
import mediautil.ListenerSet;
import metrics.DroppedEvent;
import persistence.DatabaseHelper;
import persistence.EventStore;
import persistence.StoreOperation;
import relay.BundleForwarder;
import response.ParsedResponse;
import response.ResponseParser;
import rx.BillingEvent;
import rx.BillingEventListener;
import rx.SingleEmitter;
import rx.SingleOnSubscribe;
import rxinternal.SingleCreate;
import app.playback.preload.StaticIpServiceConnection;
import subtitle.SubtitleDecoder;
import sync.SynchronizationGuard;
import text.SubtitleTranscoder;
import text.TimedCues;
import translog.Logging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milevo.android.data.model.ChannelListItem;
import com.milevo.domain.common.FunctionsKt$parseEventsFromJsonReader$1$type$1;
import com.milevo.domain.common.NullResponseBodyException;
import com.milevo.player.PlayerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class DelegatingCallback implements
        ListenerSet.IterationFinishedEvent,
        ListenerSet.Event,
        androidx.media3.exoplayer.source.l_2.a_2,
        Seeker.TimeConverter,
        Consumer,
        OutputBuffer.Owner,
        SynchronizationGuard.CriticalSection,
        EventStore.Producer,
        EventStore.Function,
        BundleReceiver,
        Continuation,
        SingleOnSubscribe,
        Balancer.LogListener,
        BillingEventListener,
        androidx.leanback.widget.g_2.a_2,
        AdViewProvider
{

    /**
     * Picks the branch in the methods that switch on it: apply uses 10, 13 or any other;
     * getAdViewGroup 0, 1 or other; invoke 2, 3, 4 or other; then 16, 17 or other. The remaining
     * methods ignore it.
     */
    public final int kind;
    /**
     * Cast afresh in every method, so its runtime type must match the method being called and,
     * where a method switches, the kind.
     */
    public final Object target;

    public DelegatingCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Encodes the cues with their duration into a sample keyed by the cue start time. It always
     * appends that sample to pendingSamples, whether or not it is output now.
     */
    @Override
    public void accept(Object o)
    {
        SubtitleTranscoder transcoder = (SubtitleTranscoder) target;
        TimedCues timedCues = (TimedCues) o;
        SubtitleTranscoder.Sample sample = new SubtitleTranscoder.Sample(timedCues.startTimeUs,
                transcoder.cueEncoder.encode(timedCues.cues, timedCues.durationUs));
        transcoder.pendingSamples.add(sample);
        // Example: with outputStartTimeUs at 5,000,000, cues starting at 4,000,000 and lasting
        // 500,000 end at 4,500,000, so the sample is only queued. Lasting 1,000,000 they end
        // exactly at the start and are output, because the test is inclusive.
        long outputStartTimeUs = transcoder.outputStartTimeUs;
        // The constant is one above Long.MIN_VALUE and means no output start is set, so every
        // sample goes out. Otherwise samples ending before the output start stay only in the
        // queue.
        if (outputStartTimeUs == -9223372036854775807L
                || timedCues.startTimeUs + timedCues.durationUs >= outputStartTimeUs) {
            transcoder.outputSample(sample);
        }
    }

    /**
     * Every branch runs inside one try, so any Throwable, including a checked IOException from the
     * connection, leaves through sneakyThrow unwrapped. Each branch returns, so the switch never
     * falls through.
     */
    @Override
    public Object apply(Object o)
    {
        try {
            switch (kind) {
                case 10:
                    {
                        // Posts the request body as gzip-compressed JSON and turns the outcome
                        // into an HttpResponse made of a status code, an optional redirect URL and
                        // a wait time in milliseconds.
                        HttpBackend transport = (HttpBackend) target;
                        HttpBackend.HttpRequest request = (HttpBackend.HttpRequest) o;
                        Logging.info("Making request to: %s", request.url);
                        HttpURLConnection conn = (HttpURLConnection) request.url.openConnection();
                        // Connecting may take at most 30 seconds; the read timeout comes from the
                        // backend instance.
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(transport.readTimeout);
                        conn.setDoOutput(true);
                        // Redirects are not followed here; the 301, 302 and 307 branch below hands
                        // the Location back to the caller instead.
                        conn.setInstanceFollowRedirects(false);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                        conn.setRequestProperty("Content-Encoding", "gzip");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setRequestProperty("Accept-Encoding", "gzip");
                        // The key header is sent only when the request carries a key.
                        String apiKey = request.apiKey;
                        if (apiKey != null) {
                            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
                        }
                        // Resources close in reverse order, so the gzip stream closes before the
                        // connection's output stream and writes its trailer while the underlying
                        // stream is still open.
                        try (OutputStream outputStream = conn.getOutputStream();
                                OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                            transport.dataEncoder.encode(request.body,
                                    new BufferedWriter(new OutputStreamWriter(gzipStream)));
                        } catch (ConnectException | UnknownHostException ex) {
                            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                            return new HttpBackend.HttpResponse(500, null, 0L);
                        } catch (EncodingException | IOException ex) {
                            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                            return new HttpBackend.HttpResponse(400, null, 0L);
                        }
                        // Reading the status is outside the inner try, so a failure here reaches
                        // the outer catch and is rethrown.
                        int responseCode = conn.getResponseCode();
                        Logging.info("Status Code: %d", responseCode);
                        Logging.debug("CctTransportBackend", "Content-Type: %s",
                                conn.getHeaderField("Content-Type"));
                        Logging.debug("CctTransportBackend", "Content-Encoding: %s",
                                conn.getHeaderField("Content-Encoding"));
                        // Other 3xx codes, 308 included, fall to the next test and come back as a
                        // plain status with no URL.
                        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                            String location = conn.getHeaderField("Location");
                            return new HttpBackend.HttpResponse(responseCode, new URL(location), 0L);
                        }
                        if (responseCode != 200) {
                            return new HttpBackend.HttpResponse(responseCode, null, 0L);
                        }
                        // The body is decompressed only when the response header is exactly
                        // "gzip"; any other or absent encoding is read as it is.
                        try (InputStream inputStream = conn.getInputStream();
                                InputStream bodyStream = "gzip".equals(conn.getHeaderField("Content-Encoding"))
                                        ? new GZIPInputStream(inputStream)
                                        : inputStream) {
                            // Of the parsed body only nextRequestWaitMillis is kept.
                            long nextRequestWaitMillis = ((ParsedResponse) ResponseParser.parse(
                                    new BufferedReader(new InputStreamReader(bodyStream)))).nextRequestWaitMillis;
                            return new HttpBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                        }
                    }
                // Each cursor row gives a count in column 0 and a transport name in column 1. It
                // is recorded as that many events dropped because they were too old. The cursor is
                // read to the end and null is returned.
                case 13:
                    {
                        EventStore store = (EventStore) target;
                        Cursor cursor = (Cursor) o;
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, transportName);
                        }
                        return null;
                    }
                // Groups metadata rows by the context id in column 0, creating a set the first
                // time an id appears. Example: rows (7, a, x) and (7, b, y) leave key 7 holding
                // entries for a/x and b/y.
                default:
                    {
                        Map allEvents = (Map) target;
                        Cursor cursor = (Cursor) o;
                        while (cursor.moveToNext()) {
                            long contextId = cursor.getLong(0);
                            // The long is boxed to Long for both get and put, so lookups and
                            // inserts use the same key type.
                            Set set = (Set) allEvents.get(contextId);
                            if (set == null) {
                                set = new HashSet<>();
                                allEvents.put(contextId, set);
                            }
                            set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
                        }
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // Declared to return an exception so it can stand in a throw statement; the method
            // itself throws the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Binds to a service component named by package and class and passes the event to the new
     * connection. Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
     * running.
     */
    @Override
    public void onBillingEvent(BillingEvent event)
    {
        Context context = (Context) target;
        Intent intent = new Intent();
        intent.setClassName("com.ipgglobe.agentService", "com.ipgglobe.staticip.server.NetWorkServer");
        context.bindService(intent, new StaticIpServiceConnection(event), 1);
    }

    /**
     * Forwards each balancer log message unchanged to the factory's logger under a fixed tag.
     */
    @Override
    public void onLog(String message)
    {
        PlayerFactory factory = (PlayerFactory) target;
        Logger2.Companion.logDefault(factory.logger, "NPAWExoPlayerBalancerMediaSourceFactory", message, null, 4, null);
    }

    // Up/down move the selected channel while reordering; center toggles reorder mode.
    @Override
    public boolean f(KeyEvent event)
    {
        // Key codes 19, 20 and 23 are the D-pad up, down and center keys, and action 1 is
        // ACTION_UP, so moves and toggles happen on key release. Returns true to consume the
        // event, false to let other handlers see it.
        ChannelListConfigurationFragment fragment = (ChannelListConfigurationFragment) target;
        int keyCode = event.getKeyCode();
        Number number = null;
        int index = 0;
        if (keyCode != 19 && keyCode != 20) {
            // Every center event is consumed, but only a key-up with a selected item acts.
            if (keyCode == 23) {
                if (event.getAction() == 1) {
                    ChannelListItem item = fragment.selectedItem;
                    if (item != null) {
                        ChannelListAdapter adapter = fragment.getAdapter();
                        // The new mode is the inverse of the adapter's current one, and it is
                        // stored only after the list is updated.
                        boolean reorderMode = !fragment.getAdapter().reorderMode;
                        if (reorderMode) {
                            adapter.selectionState.active = true;
                            // Entering reorder mode rebuilds the list with one-based positions,
                            // keeping each channel and its details; three items become positions
                            // 1, 2 and 3.
                            Iterable<?> items = adapter.getItems();
                            ArrayList<ChannelListItem> list = new ArrayList<>(CollectionSizes.sizeOrDefault(items));
                            for (Object o : items) {
                                int position = index + 1;
                                // index turns negative only after int overflow, which
                                // throwIndexOverflow reports.
                                if (index < 0) {
                                    IndexChecks.throwIndexOverflow();
                                    throw null;
                                }
                                ChannelListItem channel = (ChannelListItem) o;
                                list.add(new ChannelListItem(position, channel.getChannel(), channel.getDetails()));
                                index = position;
                            }
                            adapter.submitList(list, new ChannelListPresenter.CommitCallback());
                        } else {
                            adapter.selectionState.active = false;
                        }
                        adapter.reorderMode = reorderMode;
                        ChannelListAdapter current = fragment.getAdapter();
                        // Redraws only the selected row, passing 1 as the payload, so its look
                        // reflects the new mode.
                        current.notifyItemsChanged(current.indexOf(item), 1);
                        return true;
                    }
                }
                return true;
            }
        } else if (fragment.getAdapter().reorderMode) {
            // Up and down act only in reorder mode, and only on key-up with an item selected;
            // otherwise they are still consumed.
            ChannelListItem item = fragment.selectedItem;
            if (item != null && event.getAction() == 1) {
                if (event.getKeyCode() == 20) {
                    ChannelListAdapter adapter = fragment.getAdapter();
                    Number position = adapter.indexOf(item);
                    // Down moves the item one place later unless it is last. Example: with 5
                    // items, index 2 moves to 3, while index 4 fails 4 < 4 and stays.
                    if (position.intValue() < adapter.getItemCount() - 1) {
                        number = position;
                    }
                    if (number != null) {
                        int intValue = number.intValue();
                        adapter.moveItem(intValue, intValue + 1);
                    }
                    return true;
                }
                // Any key reaching here is up, which moves the item one place earlier unless it is
                // at index 0.
                ChannelListAdapter adapter = fragment.getAdapter();
                Number position = adapter.indexOf(item);
                if (position.intValue() > 0) {
                    number = position;
                }
                if (number != null) {
                    int intValue = number.intValue();
                    adapter.moveItem(intValue, intValue - 1);
                    return true;
                }
            }
            // In reorder mode up and down are always consumed, even when nothing moved.
            return true;
        }
        // Keys other than up, down and center, and up or down outside reorder mode, go on to other
        // handlers.
        return false;
    }

    /**
     * Kinds 0 and 1 both give the player factory's ad view group; any other kind gives the
     * fragment binding's ad container.
     */
    @Override
    public ViewGroup getAdViewGroup()
    {
        switch (kind) {
            case 0:
                {
                    PlayerFactory factory = (PlayerFactory) target;
                    return factory.adViewGroup;
                }
            case 1:
                {
                    PlayerFactory factory = (PlayerFactory) target;
                    return factory.adViewGroup;
                }
            default:
                {
                    SingleAdFragment fragment = (SingleAdFragment) target;
                    ViewBindings binding = fragment.binding;
                    return (LinearLayoutCompat) binding.adContainer;
                }
        }
    }

    /**
     * Clears flags, time, skip mark and subtitle before returning the buffer to the decoder's
     * pool, so a reused buffer carries nothing from its last use.
     */
    public void releaseOutputBuffer(OutputBuffer buffer)
    {
        SubtitleDecoder subtitleDecoder = (SubtitleDecoder) target;
        SubtitleDecoder.SubtitleOutput output = (SubtitleDecoder.SubtitleOutput) buffer;
        output.flags = 0;
        output.timeUs = 0L;
        output.shouldBeSkipped = false;
        output.subtitle = null;
        subtitleDecoder.availableOutputBuffers.add(output);
    }

    /**
     * Delivers the stored payload to one listener, with kind picking the callback: 2 a cue list, 3
     * metadata, 4 a cue group and any other kind a video size.
     */
    @Override
    public void invoke(Object o)
    {
        switch (kind) {
            case 2:
                {
                    List cues = (List) target;
                    ((Player.Listener) o).onCues(cues);
                    return;
                }
            case 3:
                {
                    Metadata metadata = (Metadata) target;
                    ((Player.Listener) o).onMetadata(metadata);
                    return;
                }
            case 4:
                {
                    CueGroup cueGroup = (CueGroup) target;
                    ((Player.Listener) o).onCues(cueGroup);
                    return;
                }
            default:
                {
                    VideoSize videoSize = (VideoSize) target;
                    ((Player.Listener) o).onVideoSizeChanged(videoSize);
                    return;
                }
        }
    }

    /**
     * Completes the emitter exactly once. It fails with NullResponseBodyException when no reader
     * was given, succeeds with the parsed events, or fails with whatever Gson throws.
     */
    @Override
    public void subscribe(SingleEmitter emitter)
    {
        Reader reader = (Reader) target;
        if (reader == null) {
            NullResponseBodyException error = new NullResponseBodyException();
            ((SingleCreate.Emitter) emitter).onError(error);
        } else {
            // The type comes from an anonymous subclass, which keeps the generic type arguments
            // that erasure drops from a plain class literal, so Gson builds the full generic type.
            Type type = new FunctionsKt$parseEventsFromJsonReader$1$type$1().getType();
            try {
                Object events = new Gson().fromJson(reader, TypeToken.get(type));
                ((SingleCreate.Emitter) emitter).onSuccess(events);
            } catch (Throwable error) {
                ((SingleCreate.Emitter) emitter).onError(error);
            }
        }
    }

    @Override
    public Object then(Task task)
    {
        switch (kind) {
            case 16:
                {
                    boolean enqueued;
                    // On success the report file is deleted and true is returned; a failed delete
                    // only logs a warning and still returns true.
                    if (task.isSuccessful()) {
                        ReportResult result = (ReportResult) task.getResult();
                        ComparisonUtil logger = ComparisonUtil.INSTANCE;
                        logger.debug(android.support.v4.media.b_2.m("Crashlytics report successfully enqueued to DataTransport: ")
                                .append(result.getSessionId()).toString());
                        File file = result.getReportFile();
                        if (file.delete()) {
                            logger.debug(android.support.v4.media.b_2.m("Deleted report file: ").append(file.getPath())
                                    .toString());
                        } else {
                            logger.warn(android.support.v4.media.b_2.m("Crashlytics could not delete report file: ")
                                    .append(file.getPath()).toString(), null);
                        }
                        enqueued = true;
                    } else {
                        // On failure the file is kept and false is returned.
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.getException());
                        enqueued = false;
                    }
                    return enqueued;
                }
            case 17:
                {
                    // Only counts down the latch so a waiting thread can go on; the task's outcome
                    // is ignored.
                    CountDownLatch countDownLatch = (CountDownLatch) target;
                    countDownLatch.countDown();
                    return null;
                }
            default:
                {
                    // Copies the task's result or exception to the source; the try methods do
                    // nothing, rather than throw, if the source is already complete.
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
                    if (task.isSuccessful()) {
                        taskCompletionSource.trySetResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        // Stops with NullPointerException when an unsuccessful task has no
                        // exception, as a canceled task does.
                        Objects.requireNonNull(exception);
                        taskCompletionSource.trySetException(exception);
                    }
                    return null;
                }
        }
    }

    /**
     * Passes the bundle on to the forwarder's own receiver.
     */
    @Override
    public void receive(Bundle bundle)
    {
        ((BundleForwarder) target).receiver.receive(bundle);
    }

    /**
     * Runs the store operation and returns its result unchanged.
     */
    @Override
    public Object execute()
    {
        return ((StoreOperation) target).perform();
    }

    /**
     * Converts a time in microseconds into a sample number using the stream metadata.
     */
    @Override
    public long toTargetTime(long timeUs)
    {
        return ((StreamMetadata) target).getSampleNumber(timeUs);
    }

    /**
     * Opens the helper's writable database and returns it.
     */
    public Object produce()
    {
        return ((DatabaseHelper) target).getWritableDatabase();
    }

    /**
     * Wraps the flag set in Player.Events and hands it, with the player's f field, to the
     * listener's onEvents.
     */
    @Override
    public void onIterationFinished(Object o, FlagSet flags)
    {
        androidx.media3.exoplayer.f_2 player = (androidx.media3.exoplayer.f_2) target;
        ((Player.Listener) o).onEvents(player.f, new Player.Events(flags));
    }

    // Rethrows checked exceptions from apply() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves unchanged
        // while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
