package app.streams;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * StreamProvider's getters, declared in Java so that Kotlin callers may also read them as
 * properties (channelStream, eventStream, recordingStream).
 */
public interface StreamProviderBase {

    Scheduler getChannelStream();

    Scheduler getEventStream();

    Scheduler getRecordingStream();
}
