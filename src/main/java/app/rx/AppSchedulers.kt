/*
 * Maps the three stream types to fixed RxJava schedulers: channels to the Android main thread,
 * events to computation, recordings to io.
 */
package app.rx

import app.streams.StreamProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class AppSchedulers : StreamProvider {
    override fun getChannelStream(): Scheduler = AndroidSchedulers.mainThread()
    override fun getEventStream(): Scheduler = Schedulers.computation()
    override fun getRecordingStream(): Scheduler = Schedulers.io()
}
