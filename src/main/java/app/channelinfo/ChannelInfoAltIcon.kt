/*
 * Channel info icon drawing R.drawable.tvup_alt with the base class padding.
 */
package app.channelinfo

import android.content.Context

import com.milevo.tvapp.R

class ChannelInfoAltIcon(context: Context) : ChannelInfoIconView(context) {
    public override val iconResource: Int = R.drawable.tvup_alt
}
