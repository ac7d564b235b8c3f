package transformation

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Masks a PIN box's digit at once with the password dot, without the moment of showing the last
 * character typed that a plain password field gives.
 */
class PinHideTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        HiddenText(source)

    private class HiddenText(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length

        override fun get(index: Int): Char = DOT

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            HiddenText(source.subSequence(startIndex, endIndex))

        override fun toString(): String = DOT.toString().repeat(length)
    }

    private companion object {
        const val DOT = '\u2022'
    }
}
