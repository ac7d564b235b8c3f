package app.playback.preload

import io.reactivex.rxjava3.functions.Action

/**
 * Runs once the startup load has completed: from then on the startup data is in place
 * (StartupDataLoader.initialized), which HomeActivity requires.
 */
object ErrorMapper : Action {
    val instance: Action get() = this

    override fun run() {
        StartupDataLoader.initialized = true
    }
}
