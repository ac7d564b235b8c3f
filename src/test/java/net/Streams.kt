package net

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The app's streams all on one scheduler, by default the calling thread. */
fun streamsOn(scheduler: Scheduler = Schedulers.trampoline()): StreamProvider = object : StreamProvider {
    override fun getChannelStream(): Scheduler = scheduler
    override fun getEventStream(): Scheduler = scheduler
    override fun getRecordingStream(): Scheduler = scheduler
}
