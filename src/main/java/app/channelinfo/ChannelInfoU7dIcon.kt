/*
 * Channel info icon drawing R.drawable.ic_u7d with the base class padding.
 */
package app.channelinfo

import android.content.Context

import com.milevo.tvapp.R

class ChannelInfoU7dIcon(context: Context) : ChannelInfoIconView(context) {
    public override val iconResource: Int = R.drawable.ic_u7d
}
