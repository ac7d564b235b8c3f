/*
 * Channel info icon drawing R.drawable.ic_restart with its own uniform padding.
 */
package app.channelinfo

import android.content.Context

import com.milevo.tvapp.R

class RestartChannelInfoIcon(context: Context) : ChannelInfoIconView(context) {
    public override val iconResource: Int = R.drawable.ic_restart
    /**
     * Every side uses spacing_tiny, the same dimension the base class uses for the leading margin
     * in onMeasure.
     */
    override val paddingArray: Array<Int>  = arrayOf(
            context.resources.getDimensionPixelSize(R.dimen.spacing_tiny),
            context.resources.getDimensionPixelSize(R.dimen.spacing_tiny),
            context.resources.getDimensionPixelSize(R.dimen.spacing_tiny),
            context.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
    )
}
