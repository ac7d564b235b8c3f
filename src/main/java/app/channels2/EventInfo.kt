package app.channels2

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalSourceInfo
import java.util.Date

/**
 * What a header or mini-detail view shows of one event: its texts, times, pictures and icons,
 * read from the event and from the source (channel or app) it is on.
 */
data class EventInfo(
    val id: String,
    val channelId: String,
    val kind: Event.Kind,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val genre: String,
    val startDate: Date?,
    val endDate: Date?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val rating: Double,
    val ratingCode: String,
    val videoQuality: String,
    val audioCode: String,
    val posterUrl: String,
    val thumbnailUrl: String,
    val imageUrl: String,
    val logoUrl: String,
    val sourceLogoUrl: String,
    val detailText: String,
    val fullTimeText: String,
    val specialChannelText: String,
    /** Catch-up events stay available after they end. */
    val hasAvailability: Boolean,
    /** Add-ons, corners and productions have no schedule: no times, no availability. */
    val isSpecial: Boolean,
    val isPlaceholder: Boolean,
    val isTimeHidden: Boolean,
    val isDescriptionHidden: Boolean,
    /** Null while the parental check has not run; false when the event stays locked. */
    val isUnlocked: Boolean?,
    val isParentalAllowed: Boolean?,
    /** Whether the catch-up of the event plays ads; null when unknown. */
    val hasCatchupAds: Boolean? = null
) {
    /** This info with [hasCatchupAds] set. */
    fun withHasCatchupAds(hasCatchupAds: Boolean?): EventInfo = copy(hasCatchupAds = hasCatchupAds)

    /** The source's name, then the genre when there is one, as "Name · Genre". */
    fun channelInfoText(): String = listOf(detailText, genre).filter { it.isNotEmpty() }.joinToString(" · ")

    companion object {
        @JvmStatic
        fun from(event: Event, source: MinimalSourceInfo?): EventInfo {
            val sourceTitle = source?.title?.ifEmpty { null } ?: event.channelName ?: event.appName ?: ""
            val special = event.isAddon || event.isCorner || event.kind == Event.Kind.MediaProduction
            val locked = event.parentalControl == true || source?.parentalControl == true
            return EventInfo(
                id = event.id,
                channelId = event.sourceId,
                kind = event.kind,
                title = event.title,
                subtitle = event.episodeTitle,
                description = event.synopsisLong ?: event.synopsis ?: event.description,
                genre = event.genre?.title.orEmpty(),
                startDate = event.beginTime,
                endDate = event.endTime,
                seasonNumber = event.season.takeIf { it > 0 },
                episodeNumber = event.episode.takeIf { it > 0 },
                rating = event.score,
                ratingCode = event.ageCode.orEmpty(),
                videoQuality = event.quality.orEmpty(),
                audioCode = event.language.orEmpty(),
                posterUrl = event.pictures.poster.orEmpty(),
                thumbnailUrl = event.pictures.photo.orEmpty(),
                imageUrl = event.pictures.background ?: event.pictures.poster.orEmpty(),
                logoUrl = source?.logoBlanco.orEmpty(),
                sourceLogoUrl = source?.logoBlanco ?: event.cornerLogos?.logoBlanco.orEmpty(),
                detailText = sourceTitle,
                fullTimeText = sourceTitle,
                specialChannelText = source?.name ?: sourceTitle,
                hasAvailability = !special && event.catchup == true,
                isSpecial = special,
                isPlaceholder = event.kind == Event.Kind.FakeEvent,
                isTimeHidden = special || event.isFastEvent,
                isDescriptionHidden = locked,
                isUnlocked = if (locked) null else true,
                isParentalAllowed = null
            )
        }

        @JvmStatic
        fun create(event: Event, source: MinimalSourceInfo): EventInfo = from(event, source)

        /** The same info once the parental check has answered: an allowed event is unlocked. */
        @JvmStatic
        fun create(info: EventInfo, parentalAllowed: Boolean): EventInfo =
            info.copy(
                isParentalAllowed = parentalAllowed,
                isUnlocked = parentalAllowed || !info.isDescriptionHidden,
                isDescriptionHidden = info.isDescriptionHidden && !parentalAllowed
            )
    }
}
