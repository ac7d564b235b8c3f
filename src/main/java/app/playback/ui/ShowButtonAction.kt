/*
 * Sets the given NextEpisodeButton visible on each invocation; it never hides it.
 */
package app.playback.ui

import androidx.core.view.isVisible
import com.milevo.tvapp.view.button.NextEpisodeButton

class ShowButtonAction(private val button: NextEpisodeButton) : () -> Unit {
    override fun invoke() {
        button.isVisible = true
    }
}
