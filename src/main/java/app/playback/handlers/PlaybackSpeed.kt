/*
 * Sealed set of player speed states: play, pause and stop are singletons, while fast forward and
 * rewind each carry a Long speed.
 */
package app.playback.handlers

sealed class PlaybackSpeed {
    object Play : PlaybackSpeed()
    object Pause : PlaybackSpeed()
    object Stop : PlaybackSpeed()

    sealed class SpeedChange(open val speed: Long) : PlaybackSpeed() {
        data class FastForward(override val speed: Long) : SpeedChange(speed)
        data class Rewind(override val speed: Long) : SpeedChange(speed)
    }
}
