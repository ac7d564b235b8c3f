/*
 * Function adapter that forwards each received Event to the subject's onNext, emitting it
 * downstream.
 */
package app.tvevents

import com.milevo.android.data.model.Event

import io.reactivex.rxjava3.subjects.Subject as StreamSubject

class EventOnNext(private val subject: StreamSubject<Event>) : (Event) -> Unit {
    override fun invoke(t: Event) {
        subject.onNext(t)
    }
}
