/*
 * Builds a horizontal row of event badges: a rating label with a star, a first text badge, an
 * audio-quality icon and a second text badge, in that order. Property initializers run before the
 * init block, so every child exists before it is added. The two text badges share styling and
 * start invisible. The rating label starts GONE. hide and show switch all four children together.
 */
package com.milevo.tvapp.view.icon

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.milevo.tvapp.R
import display.dpToPx

class EventInfoIconWrapper(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    val firstText = TextView(context)
    val secondText = TextView(context)
    /**
     * Four-argument constructor so R.style.TvText applies as the default style resource.
     */
    val iconEventRating = TextView(context, null, 0, R.style.TvText).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        // End padding separates the star and rating text from the next child.
        setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_small), 0)
        // Draws the star at the start side, sized to its intrinsic bounds.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_star_16dp
            ), null, null, null
        )
        setTextColor(Color.WHITE)
        visibility = View.GONE
        compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
        requestLayout()
    }
    val iconAudioQuality = ImageView(context).apply {
        layoutParams =
            LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.tvup_default_icon_width),
                context.resources.getDimensionPixelSize(R.dimen.tvup_default_icon_height)
            )
    }

    /**
     * INVISIBLE keeps each child's space, so the row's width stays the same while hidden.
     */
    fun hide() {
        firstText.visibility = View.INVISIBLE
        secondText.visibility = View.INVISIBLE
        iconEventRating.visibility = View.INVISIBLE
        iconAudioQuality.visibility = View.INVISIBLE
    }

    /**
     * Also reveals the rating label, which starts GONE.
     */
    fun show() {
        firstText.visibility = View.VISIBLE
        secondText.visibility = View.VISIBLE
        iconEventRating.visibility = View.VISIBLE
        iconAudioQuality.visibility = View.VISIBLE
    }

    init {
        orientation = HORIZONTAL
        addView(iconEventRating)
        addView(firstText)
        addView(iconAudioQuality)
        addView(secondText)
        // Must follow addView: the layout params this setup casts are only set once the view is
        // added to the layout.
        setupTextViewIcon(firstText)
        setupTextViewIcon(secondText)
    }

    private fun setupTextViewIcon(textView: TextView) {
        textView.background =
            ContextCompat.getDrawable(
                textView.context,
                R.drawable.shape_event_icon
            )
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER
        val padding = textView.context.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
        // The textSize setter takes scaled pixels, so this is 12sp.
        textView.textSize = 12f
        textView.visibility = View.INVISIBLE
        textView.setPadding(padding, 0, padding, 0)
        // addView gave this child LinearLayout params, which are MarginLayoutParams. Before
        // addView, layoutParams would be null and this cast would fail.
        val lp = textView.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = 8f.dpToPx(textView.context)
    }
}
