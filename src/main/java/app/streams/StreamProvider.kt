package app.streams

import app.flow.ChannelStream

/**
 * All three getters return the same ChannelStream type.
 */
interface StreamProvider {

    fun getChannelStream(): ChannelStream
    fun getEventStream(): ChannelStream
    fun getRecordingStream(): ChannelStream

}
