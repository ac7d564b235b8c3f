package app.playback.preload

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
    val stateFlow = qi.a_2<EpgStatus>(EpgStatus.EPG_LOADED)

    val stateSharedFlow: uh.f_2<EpgStatus> = stateFlow.i(5)

}
