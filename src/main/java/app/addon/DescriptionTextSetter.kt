/*
 * Puts a received string on the fragment's closeView, cast to AppCompatTextView; a null binding
 * throws.
 */
package app.addon

import androidx.appcompat.widget.AppCompatTextView

class DescriptionTextSetter(private val fragment: UnsubscribedAddonDetailFragment) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        (fragment.binding!!.closeView as AppCompatTextView).text = it
    }
}
