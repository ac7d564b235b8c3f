/*
 * Fills an EventInfoIconWrapper from an EventInfo: rating code text, a formatted numeric rating
 * and video quality text. Each view is hidden when its value is empty or absent, and the audio
 * quality icon is always hidden.
 */
package app.eventinfo

import android.view.View
import app.channels2.EventInfo
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.R
import com.milevo.tvapp.view.icon.EventInfoIconWrapper

object EventInfoBinder {

    fun bind(eventInfo: EventInfo, eventInfoIconWrapper: EventInfoIconWrapper) {
        var eventRatingCode = eventInfo.ratingCode
        // A case-insensitive match on the ADULTOS enum name is replaced by the localized adult
        // label; other codes are shown as given.
        if (eventRatingCode.lowercase() == ParentalControlSettings.Age.ADULTOS.name.lowercase()) {
            eventRatingCode = eventInfoIconWrapper.context.getString(R.string.control_parental_adultos)
        }

        if(eventRatingCode.isEmpty()) {
            eventInfoIconWrapper.firstText.text = ""
            eventInfoIconWrapper.firstText.visibility = View.GONE
        } else {
            eventInfoIconWrapper.firstText.text = eventRatingCode
            eventInfoIconWrapper.firstText.visibility = View.VISIBLE
        }

        eventInfoIconWrapper.iconEventRating.apply {
            visibility = View.GONE
            // Ratings of zero or below give null, so the view stays hidden; CpgEvent kinds use the
            // out-of-ten format resource.
            val eventRating = if (eventInfo.rating > 0) {
                val eventRatingFormat = if(eventInfo.kind == Event.Kind.CpgEvent)
                    context.getString(R.string.tvup_format_tv_rating_10)
                else
                    context.getString(R.string.tvup_format_tv_rating)
                String.format(eventRatingFormat, eventInfo.rating)
            } else null
            visibility = if (eventRating != null) View.VISIBLE else View.GONE
            text = eventRating
        }

        val eventVideoQuality = eventInfo.videoQuality
        // Empty quality text hides secondText, the same rule as for the rating code.
        if(eventVideoQuality.isEmpty()) {
            eventInfoIconWrapper.secondText.visibility = View.GONE
            eventInfoIconWrapper.secondText.text = ""
        } else {
            eventInfoIconWrapper.secondText.visibility = View.VISIBLE
            eventInfoIconWrapper.secondText.text = eventVideoQuality
        }

        eventInfoIconWrapper.iconAudioQuality.visibility = View.GONE
    }
}
