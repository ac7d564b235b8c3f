package app.channels2

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.UserPlan

/**
 * norvaRenAllowShowContent is the only mutable field and stays null until set.
 */
data class ChannelsPackInfo(
    val id: String,
    val title: String,
    val description: String?,
    val kind: Event.Kind,
    val plan: String?,
    val moviePictures: Event.Pictures?,
    val logos: Event.CornerLogos?,
    val offerClaim: String?,
    val isFree: Boolean?,
    val numberOfChannels: Int?,
    val subscription: UserPlan.Subscription?,
    val parentalControl: Boolean?,
    var norvaRenAllowShowContent: Boolean? = null,
)
