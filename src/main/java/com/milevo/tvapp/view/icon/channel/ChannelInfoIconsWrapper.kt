/*
 * Shows a horizontal row of five channel-service icons and sets their state from a channel and the
 * user's plan. The constructor adds the icons once, in a fixed order. updateIcons can then be
 * called again and again: it marks each icon activated when the channel lists the matching
 * service. Only for the non-small layout, it also hides the icons the plan does not include.
 */
package com.milevo.tvapp.view.icon.channel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.channelinfo.ChannelInfoAltIcon
import app.channelinfo.ChannelInfoPlainIcon
import app.channelinfo.ChannelInfoU7dIcon
import app.channelinfo.RecSmallChannelInfoIcon
import app.channelinfo.RestartChannelInfoIcon
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.UserPlanFeatures

class ChannelInfoIconsWrapper(
        context: Context,
        attrs: AttributeSet
) :
        LinearLayout(context, attrs) {

    private val teLoPerdisteIcon = ChannelInfoU7dIcon(context)
    private val multiscreenIcon = ChannelInfoAltIcon(context)
    private val timeShiftIcon = RestartChannelInfoIcon(context)
    private val recordingIcon = RecSmallChannelInfoIcon(context)
    private val liveIcon = ChannelInfoPlainIcon(context)
    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.START or Gravity.CENTER_VERTICAL

        addView(liveIcon)
        addView(recordingIcon)
        addView(timeShiftIcon)
        addView(multiscreenIcon)
        addView(teLoPerdisteIcon)
    }

    fun updateIcons(
            channel: Channel,
            userPlanFeatures: UserPlanFeatures,
            small: Boolean,
            live: Boolean
    ) {
        val services = channel.services
        liveIcon.isActivated = services.contains(ChannelService.Live)
        recordingIcon.isActivated = services.contains(ChannelService.Grabaciones)
        // Also activated whenever live is false, whatever services the channel lists.
        timeShiftIcon.isActivated = services.contains(ChannelService.TimeShift) || !live
        multiscreenIcon.isActivated = services.contains(ChannelService.Multipantalla)
        teLoPerdisteIcon.isActivated = services.contains(ChannelService.TeLoPerdiste)

        // With small true, visibility is not touched, so these icons keep whatever visibility an
        // earlier call gave them.
        if (!small) {
            recordingIcon.visibility = if (!userPlanFeatures.allowRecord) View.GONE else View.VISIBLE
            // Hidden only when the plan lacks startOver and the content is live; startOver false
            // with live false stays visible.
            timeShiftIcon.visibility = if (!userPlanFeatures.startOver && live) View.GONE else View.VISIBLE
            teLoPerdisteIcon.visibility = if (!userPlanFeatures.calviBex) View.GONE else View.VISIBLE
        }
    }
}
