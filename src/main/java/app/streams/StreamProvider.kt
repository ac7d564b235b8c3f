package app.streams

import io.reactivex.rxjava3.core.Scheduler as ChannelStream

/**
 * All three getters return the same ChannelStream type.
 */
interface StreamProvider {

    fun getChannelStream(): ChannelStream
    fun getEventStream(): ChannelStream
    fun getRecordingStream(): ChannelStream

}
