package app.player

/**
 * Interface for exchanging updates about player state
 * such as if video is ready or has ended
 */
interface PlayerStateListener {
    enum class PlayerState {
        Ready,
        Ended
    }

    /**
     * Callers pass one of the two PlayerState values, Ready or Ended.
     */
    fun onPlayerStateChanged(state: PlayerState)
}
