/*
 * Holds an addon's text, images, plan and logo color, and toEvent turns it into an Event of kind
 * Addon. The id fills several identifier slots, the title and description fill the text slots, the
 * Pictures carry over as artwork, and most other slots are null, zero or false.
 */
package com.milevo.android.data.model

import java.io.Serializable
import java.util.Calendar

data class AddonDetail(
    val images: Pictures,
    val id: String,
    val code: String,
    val title: String,
    private val name: String,
    val description: String,
    val plan: UserPlan,
    var planId: String,
    val logoColor: String,
    val offerClaim: String,
    val parentalControl: Boolean?
) : Serializable {
    // Wraps the addon as an event of the current year
    fun toEvent(): Event {
        // Arguments are positional, so any change to Event's constructor must be matched here. The
        // year comes from the device calendar at call time, and planId is read as it stands then.
        return Event(
            id, id, null, Event.Kind.Addon, 0, id, null, null, 0.0, 0L,
            null, null, null, null, null, null,
            Calendar.getInstance()[Calendar.YEAR],
            title, title, null, description, description, null, null, 0, 0, 0,
            null, null, null, null, null, null, "", 0.0, null,
            Event.Pictures(
                images.background,
                images.poster,
                images.photo
            ),
            null, null, null, false, null, null, null, null, null, null, null,
            Event.CornerLogos(null, null, logoColor),
            description,
            planId,
            offerClaim,
            parentalControl,
            null
        )
    }

    /**
     * Nullable image URLs, copied one to one into Event.Pictures.
     */
    data class Pictures(
        val background: String?,
        val poster: String?,
        val photo: String?
    ) : Serializable
}
