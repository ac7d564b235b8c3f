/*
 * Makes the given AppCompatButton visible when invoked; it never hides it.
 */
package app.playback.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible

class ShowAppButtonAction(private val button: AppCompatButton) : () -> Unit {
    override fun invoke() {
        button.isVisible = true
    }
}
