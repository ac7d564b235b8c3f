/*
 * Puts a received string on the fragment's contentLayout, cast to AppCompatButton; a null binding
 * throws.
 */
package app.addon

import androidx.appcompat.widget.AppCompatButton

class ButtonTextSetter(private val fragment: UnsubscribedAddonDetailFragment) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        (fragment.binding!!.contentLayout as AppCompatButton).text = text
    }
}
