/*
 * Channel info icon drawing R.drawable.tvup_down_silver with the default base class padding.
 */
package app.channelinfo

import android.content.Context

import com.milevo.tvapp.R

class ChannelInfoPlainIcon(context: Context) : ChannelInfoIconView(context) {
    public override val iconResource: Int = R.drawable.tvup_down_silver
}
