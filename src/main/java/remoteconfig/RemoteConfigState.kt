package remoteconfig

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Tells the listeners each time the remote configuration has been fetched (true) or failed to
 * (false).
 */
object RemoteConfigState {

    private val subject: PublishSubject<Boolean> = PublishSubject.create()

    @JvmStatic
    val fetched: Flowable<Boolean> = subject.toFlowable(BackpressureStrategy.LATEST)
}
