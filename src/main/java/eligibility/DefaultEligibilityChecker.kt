/*
 * Decides whether a content option may be offered at a content location. Each option is matched by
 * its ordinal to a fixed rule over the location's type, and most rules exclude a few location
 * types. isLiveLocation holds the exclusion of Vod, Recordings and Trailer that several options
 * share.
 */
package eligibility

import app.content.options.ContentLocation
import app.content.options.ContentOption
import kotlin.NoWhenBranchMatchedException

class DefaultEligibilityChecker : EligibilityChecker {
    // Branches are indexed by the declaration order of ContentOption.
    override fun isAllowed(option: ContentOption, location: ContentLocation): Boolean {
        // Any ordinal above 19 throws NoWhenBranchMatchedException, so a new option constant needs
        // its own branch here.
        return when (option.ordinal) {
            0 -> {
                // This is the only rule that allows Pilot and nothing else.
                location is ContentLocation.Pilot
            }

            1 -> {
                location !is ContentLocation.Pilot && location !is ContentLocation.MySpace &&
                        location !is ContentLocation.Preview
            }

            2 -> {
                location !is ContentLocation.Pilot && location !is ContentLocation.CatchupHome &&
                        location !is ContentLocation.CatchupDetail &&
                        location !is ContentLocation.Preview
            }

            3 -> {
                location !is ContentLocation.Pilot && location !is ContentLocation.SeriesLast7Days &&
                        location !is ContentLocation.Preview
            }

            4 -> {
                // This matches isLiveLocation but also excludes Radio.
                location !is ContentLocation.Vod && location !is ContentLocation.Recordings &&
                        location !is ContentLocation.Radio && location !is ContentLocation.Trailer
            }

            5 -> {
                // Ordinals 5, 7, 8 and 9 share this rule; ordinal 6 additionally excludes Pilot.
                isLiveLocation(location)
            }

            6 -> {
                isLiveLocation(location) && location !is ContentLocation.Pilot
            }

            7 -> {
                isLiveLocation(location)
            }

            8 -> {
                isLiveLocation(location)
            }

            9 -> {
                isLiveLocation(location)
            }

            10 -> {
                location !is ContentLocation.SeriesLast7Days
            }

            11 -> {
                // A Pilot location without audio or subtitle tracks is refused as well.
                location is ContentLocation.Pilot && location.containsAudioOrSubtitleTracks
            }

            12, 16 -> {
                // These two options are never allowed at any location.
                false
            }

            13 -> {
                location !is ContentLocation.Radio
            }

            14 -> {
                location !is ContentLocation.Radio
            }

            15 -> {
                location !is ContentLocation.Radio
            }

            17, 18 -> {
                location !is ContentLocation.Pilot
            }

            19 -> {
                // Allowed only on the two catchup locations.
                location is ContentLocation.CatchupHome || location is ContentLocation.CatchupDetail
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Example: Radio and Pilot count as live here, while Vod does not.
     */
    fun isLiveLocation(location: ContentLocation): Boolean {
        return location !is ContentLocation.Vod && location !is ContentLocation.Recordings &&
                location !is ContentLocation.Trailer
    }
}
