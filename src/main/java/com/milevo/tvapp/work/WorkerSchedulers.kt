package com.milevo.tvapp.work

import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The schedulers of one worker run: the event stream is a thread of the run's own, ended by
 * [kill] when the run is over; the other streams are the app's.
 */
class WorkerSchedulers(private val appSchedulers: StreamProvider) : StreamProvider {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val eventStream: Scheduler = Schedulers.from(executor)

    override fun getChannelStream(): Scheduler = appSchedulers.getChannelStream()
    override fun getEventStream(): Scheduler = eventStream
    override fun getRecordingStream(): Scheduler = appSchedulers.getRecordingStream()

    fun kill() {
        eventStream.shutdown()
        executor.shutdown()
    }
}

/** Ends the run's own thread; the app's shared schedulers are never shut down. */
fun StreamProvider.kill() {
    (this as? WorkerSchedulers)?.kill()
}
