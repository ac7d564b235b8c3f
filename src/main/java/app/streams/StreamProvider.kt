package app.streams

import io.reactivex.rxjava3.core.Scheduler as ChannelStream

/**
 * All three return the same ChannelStream type.
 */
interface StreamProvider {

    val channelStream: ChannelStream
    val eventStream: ChannelStream
    val recordingStream: ChannelStream

}
