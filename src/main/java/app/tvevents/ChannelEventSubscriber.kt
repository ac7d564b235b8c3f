/*
 * Loads the current EPG event for a channel and republishes it to listeners through a subject
 * exposed as a Flowable. Each subscribe call starts a fresh load on the given stream provider; a
 * failed load is logged and replaced with a fake event for that channel, so listeners still
 * receive an item. Only the most recent load is tracked.
 */
package app.tvevents

import app.addon.ViewBindings
import app.streams.StreamProvider

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.createFakeEvent

import io.reactivex.rxjava3.disposables.Disposable

import logging.Logger2

import io.reactivex.rxjava3.core.Flowable as EventStream

import io.reactivex.rxjava3.subjects.PublishSubject as StreamSubject

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.kotlin.subscribeBy

class ChannelEventSubscriber(
    val scheduler: StreamProvider,
    val tvEventManagerHandler: TvEventManagerHandler,
    val logger: Logger2,
) {
    val eventSubject: StreamSubject<Event> = StreamSubject.create<Event>()

    /**
     * LATEST keeps only the newest event when a downstream consumer falls behind.
     */
    val eventStream: EventStream<Event> = eventSubject.toFlowable(BackpressureStrategy.LATEST)

    var subscription: Disposable? = null

    fun subscribe(channel: Channel) {
        val handler = tvEventManagerHandler
        val observable = ViewBindings.applyScheduler(
            handler.getCurrentEpgEventForChannelByNameUseCase
                .loadChannelEvent(channel.name)
                .doOnError(ChannelErrorConsumer<Any>(handler, channel))
                .onErrorReturnItem(channel.createFakeEvent()),
            scheduler)
        val cons = SubjectOnNext(eventSubject)
        val newSubscription = observable.subscribeBy(onError = LoggerExceptionFunction(logger),
            onSuccess = cons)
        // The new load is started before the previous one is cancelled, so switching from channel
        // A to B leaves only B's result still pending.
        subscription?.takeIf { !it.isDisposed }?.dispose()
        subscription = newSubscription
    }

}
