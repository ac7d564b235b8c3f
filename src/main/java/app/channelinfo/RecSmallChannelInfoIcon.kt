/*
 * Channel info icon drawing R.drawable.ic_rec_small, with padding overridden so that every side
 * uses the same inset.
 */
package app.channelinfo

import android.content.Context

import com.milevo.tvapp.R

class RecSmallChannelInfoIcon(context: Context) : ChannelInfoIconView(context) {
    public override val iconResource: Int = R.drawable.ic_rec_small
    /**
     * All four sides take the horizontal padding dimension, so top and bottom match left and right
     * instead of using the vertical value.
     */
    override val paddingArray: Array<Int>  = arrayOf(
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.tvup_channel_info_icon_padding_horizontal)
    )
}
