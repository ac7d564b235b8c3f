/*
 * Draws a seek-bar thumb as a filled accent-coloured rectangle centred on the top-left corner of
 * its bounds. A text label is centred horizontally above it. Sizes and colours are read from
 * resources once, when the drawable is built, and the label is copied from SeekBarInfo at that
 * moment too. Later changes to info.label therefore do not reach it.
 */
package app.ui.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import com.milevo.tvapp.R

class SeekBarThumbDrawable(context: Context, info: SeekBarInfo) : Drawable() {

    private val thumbWidth = context.resources.getDimensionPixelSize(R.dimen.tvup_seekbar_thumb_progress_width)
    private val thumbHeight = context.resources.getDimensionPixelSize(R.dimen.tvup_seekbar_thumb_progress_height)
    private val accentColor = context.resources.getColor(R.color.accent_secondary, null)
    private val textColor = Color.WHITE
    private val typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val textSize = context.resources.getDimensionPixelSize(R.dimen.font_small)

    private val label = info.label
    private val thumbPositionSpacing = context.resources.getDimensionPixelSize(R.dimen.spacing_thumb_position)

    override fun draw(canvas: Canvas) {
        // For example, with bounds.left 100 and thumbWidth 10, the rectangle spans 95 to 105;
        // integer halving drops odd remainders.
        val thumb = Rect(
            bounds.left - thumbWidth / 2,
            bounds.top - thumbHeight / 2,
            bounds.left + thumbWidth / 2,
            bounds.top + thumbHeight / 2
        )
        canvas.drawRect(thumb, Paint().apply { color = accentColor })

        val label = TextPaint().apply {
            isAntiAlias = true
            color = textColor
            textSize = this@SeekBarThumbDrawable.textSize.toFloat()
            typeface = this@SeekBarThumbDrawable.typeface
        }

        val textBounds = Rect().apply { label.getTextBounds(this@SeekBarThumbDrawable.label, 0, this@SeekBarThumbDrawable.label.length, this) }

        // x centres the measured text on bounds.left. y is used as the baseline: half the text
        // height plus thumbPositionSpacing above bounds.top.
        canvas.drawText(
            this.label,
            (bounds.left - (textBounds.right - textBounds.left) / 2).toFloat(),
            (bounds.top - (textBounds.bottom - textBounds.top) / 2 - thumbPositionSpacing).toFloat(),
            label
        )
    }

    /**
     * Alpha and colour filters are ignored. getOpacity reports translucent, as most of the bounds are left undrawn.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT


    /**
     * label is declared outside the constructor, so equals, hashCode and copy ignore it, and the
     * overridden toString leaves it out as well.
     */
    data class SeekBarInfo constructor(
        val totalWidth: Int,
        val currentProgressPercent: Float
    ) {
        var label: String = ""
        override fun toString(): String = "SeekBarInfo(totalWidth=$totalWidth, currentProgressPercent=$currentProgressPercent)"
    }
}
