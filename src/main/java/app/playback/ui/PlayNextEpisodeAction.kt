/*
 * Captures one Event at construction and passes it to the fragment's playNextEpisode when invoked.
 */
package app.playback.ui

import com.milevo.android.data.model.Event

class PlayNextEpisodeAction(private val fragment: PilotoFragment, private val it: Event) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            playNextEpisode(it)
        }
    }
}
