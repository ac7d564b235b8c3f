package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app-wide event bus. Every posted event goes to the subscribers of its type; posting from
 * Java goes through [events] directly.
 */
object EventBus {

    @JvmField
    val events: PublishSubject<Any> = PublishSubject.create()

    /** Posts [event] to every subscriber of its type. */
    @JvmStatic
    fun post(event: Any) = events.onNext(event)

    /** The events of [type] (and its subtypes) posted from now on. */
    @JvmStatic
    fun <T : Any> listen(type: Class<T>): Observable<T> = events.ofType(type)
}
