/*
 * Switches the postal-code screen between its content and its spinner as loading changes.
 */
package app.login.google

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.updateVisibility as setVisible
import ui.binding.LayoutViewsA

internal class ProgressVisibilityFunction(fragment: PostalCodeSetFragment) : (Boolean) -> Unit {
    private val fragment: PostalCodeSetFragment = fragment
    override fun invoke(isLoading: Boolean) {
        // Requires the view to exist; the observer's view lifecycle scope keeps calls after
        // onDestroyView.
        val binding: LayoutViewsA = fragment.binding!!
        (binding.contentLayout as ConstraintLayout).setVisible(!isLoading)
        (binding.footerView as ProgressBar).setVisible(isLoading)
     }
}
