/*
 * Abstract LinearLayout base for PIN views. Subclasses store the changed and completed callbacks,
 * and showPinText unmasks a single box by giving it HideReturnsTransformationMethod.
 */
package pin

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

abstract class PinViewBase(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    abstract fun setOnPINChangedCallback(callback: () -> Unit)

    abstract fun setOnPINCompletedCallback(callback: () -> Unit)

    fun showPinText(pinTextView: TextView) {
        pinTextView.transformationMethod = HideReturnsTransformationMethod()
    }
}
