/*
 * Base text view for the info-row action buttons: each subclass names a label string and a tint
 * color. Construction adds a right margin, sets a 16sp label and puts a shared drawable at the
 * start, tinted with that color. Because init calls the abstract members while the superclass is
 * still constructing, overrides run before subclass fields are initialized and must cope with
 * that.
 */
package app.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.milevo.tvapp.R

abstract class ActionButton(context: Context) : AppCompatTextView(context, null) {

    @get:StringRes
    @get:SuppressLint("WrongConstant")
    abstract val buttonTextResource: Int

    @ColorRes
    abstract fun getColorResource(): Int

    init {
        setTextAppearance(R.style.TvText_InfoButton)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_normal), 0)
        layoutParams = params
        text = context.resources.getString(buttonTextResource)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
        // MULTIPLY blends the tint into the drawable's own colors instead of replacing them.
        TextViewCompat.setCompoundDrawableTintMode(this, PorterDuff.Mode.MULTIPLY)
        TextViewCompat.setCompoundDrawableTintList(
            this,
            ColorStateList.valueOf(context.resources.getColor(getColorResource(), null))
        )
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourcesCompat.getDrawable(context.resources, R.drawable.button_color_info_base, null),
            null,
            null,
            null
        )
    }

}
