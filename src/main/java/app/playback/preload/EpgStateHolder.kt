package app.playback.preload

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Keeps track of whether the EPG is being fetched or has been loaded.
 *
 */
object EpgStateHolder {
    enum class EpgStatus {
        FETCHING_EPG,
        EPG_LOADED
    }

    /**
     * The initial status is EPG_LOADED until a fetch is reported.
     */
    val stateFlow = BehaviorSubject.createDefault(EpgStatus.EPG_LOADED)

    val stateSharedFlow: Flowable<EpgStatus> = stateFlow.toFlowable(BackpressureStrategy.LATEST)

}
