/*
 * A callback that shows the given progress bar on true and sets it to GONE on false.
 */
package app.base

import android.widget.ProgressBar
import androidx.core.view.isVisible

class ProgressVisibilitySetter(private val progressBar: ProgressBar) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        progressBar.isVisible = value
    }
}
