package app.browse

/**
 * Releases the player of [fragment] as a failed playback.
 */
class SingleAdReleaseAction(private val fragment: SingleAdFragment) : () -> Unit {
    override operator fun invoke() {
        // Always reports the release as a failure.
        fragment.releasePlayer(error = true)
    }
}
