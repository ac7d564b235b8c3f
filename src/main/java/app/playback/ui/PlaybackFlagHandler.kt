/*
 * Forwards each received Boolean to the fragment's setPosterVisible.
 */
package app.playback.ui

class PlaybackFlagHandler(private val fragment:PilotoFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        with(fragment) {
            setPosterVisible(p1)
        }
    }
}
