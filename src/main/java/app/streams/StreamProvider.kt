/*
 * Redeclares StreamProviderBase's three stream getters, each returning an RxJava Scheduler
 * imported as ChannelStream.
 */
package app.streams

import io.reactivex.rxjava3.core.Scheduler as ChannelStream

interface StreamProvider : StreamProviderBase {

    override fun getChannelStream(): ChannelStream
    override fun getEventStream(): ChannelStream
    override fun getRecordingStream(): ChannelStream

}
