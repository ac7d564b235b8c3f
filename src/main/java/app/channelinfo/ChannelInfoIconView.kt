/*
 * Base class for small fixed-size icon views, where each subclass supplies only a drawable id and
 * may replace the padding. On each draw, this class applies the padding, background, scaling and
 * image itself. Measuring ignores the parent's specs and reports a width and height taken from
 * dimension resources.
 */
package app.channelinfo

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.ImageView

import com.milevo.tvapp.R

abstract class ChannelInfoIconView(context: Context) : ImageView(context) {

    /**
     * Drawable id passed to setImageResource on every draw.
     */
    abstract val iconResource: Int
    /**
     * Padding in setPadding order (left, top, right, bottom), so indices 0 and 2 are horizontal
     * and indices 1 and 3 are vertical.
     */
    open val paddingArray: Array<Int> = arrayOf(
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_vertical),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_vertical)
    )

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.setPadding(paddingArray[0], paddingArray[1], paddingArray[2], paddingArray[3])
        this.background = resources.getDrawable(R.drawable.bg_channel_info_button, null)
        this.scaleType = ImageView.ScaleType.FIT_CENTER
        this.adjustViewBounds = true
        this.setImageResource(iconResource)
    }

    // Fixed icon size with a small leading margin, independent of the measure specs.
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Throws ClassCastException unless the parent supplies margin layout params.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(context.resources.getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0)

        setMeasuredDimension(context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_width),
                context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_height))
    }

    override fun setActivated(activated: Boolean) {
        // Inactive icons are dimmed to 30% opacity rather than hidden.
        this.alpha = if (activated) 1f else 0.3f
        super.setActivated(activated)
    }
}
