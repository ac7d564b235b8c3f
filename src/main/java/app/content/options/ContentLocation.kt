/*
 * Lists the screens and contexts from which content options are asked for. Plain screens are
 * objects, while Pilot, EventsList and MySpace carry extra state. The class is Serializable, so
 * any value can go through Java serialization.
 */
package app.content.options

import java.io.Serializable

sealed class ContentLocation: Serializable {
    object Catalog : ContentLocation()
    object ChannelDetail : ContentLocation()
    object Channels : ContentLocation()
    object Detail : ContentLocation()
    object Epg : ContentLocation()
    object Home : ContentLocation()
    object LiveTv : ContentLocation()
    object Player : ContentLocation()
    object Recordings : ContentLocation()
    object Search : ContentLocation()
    object Settings : ContentLocation()
    object CatchupHome : ContentLocation()
    object CatchupDetail : ContentLocation()
    object CinemaLast7Days : ContentLocation()
    object SeriesLast7Days : ContentLocation()
    object ProgramsLast7Days : ContentLocation()
    object DeepLink : ContentLocation()
    // Players of a preview, a VOD title, a radio channel and a trailer (DefaultEligibilityChecker).
    object Preview : ContentLocation()
    object Vod : ContentLocation()
    object Radio : ContentLocation()
    object Trailer : ContentLocation()
    // The in-player channel list (DialFragment, DetailsDialFragment).
    object Dial : ContentLocation()
    data class Pilot(val containsAudioOrSubtitleTracks: Boolean): ContentLocation()
    data class EventsList(val section: String? = null): ContentLocation()
    /**
     * The resolver treats a tag starting with "pendingrecord", in any case, as the
     * pending-recordings row; a null tag never matches.
     */
    data class MySpace(val currentSelectedRowTag: String? = null): ContentLocation()
}
