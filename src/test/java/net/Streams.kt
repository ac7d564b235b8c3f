package net

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The app's streams all on one scheduler, by default the calling thread; the channel stream (results) may be another. */
fun streamsOn(scheduler: Scheduler = Schedulers.trampoline(), channel: Scheduler = scheduler): StreamProvider = object : StreamProvider {
    override fun getChannelStream(): Scheduler = channel
    override fun getEventStream(): Scheduler = scheduler
    override fun getRecordingStream(): Scheduler = scheduler
}
