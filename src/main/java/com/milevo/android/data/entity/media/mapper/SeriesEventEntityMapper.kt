/*
 * Converts one SeriesEventEntity into an Event. It resolves the category and genre ids against the
 * given lists and copies the remaining fields. It fills the same fields with the same fallbacks as
 * EventEntityMapper.mapEvent, but it has no kind override and it accepts a null id. An absent
 * source still throws SourceIdCannotBeNull.
 */
package com.milevo.android.data.entity.media.mapper

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SeriesEventEntity
import java.util.concurrent.TimeUnit

object SeriesEventEntityMapper {
    /**
     * Both lists are only searched and never changed.
     */
    fun mapSeriesEvent(
        epgEventEntity: SeriesEventEntity,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>
    ): Event {
        // Null when the entity has no category or when no category has that id. When ids repeat,
        // the first match wins.
        val category = epgEventEntity.category?.let { category ->
            categories.find { category == it.id }
        }
        // The entity's gender id is looked up in genres, and the match is stored as the event's
        // genre.
        val gender = epgEventEntity.gender?.let { genre ->
            genres.find { genre == it.id }
        }
        // A null id becomes "" for id, and also for eventId when eventId is null too. sourceId
        // reads the raw id, so it still throws when channel, app and id are all null. Kind always
        // comes from the entity. An absent duration takes durationMillis as a double. An absent
        // length truncates durationMillis to minutes, so 2,700,000 ms gives 45. An absent type
        // becomes 0, title becomes "" and intraCategory becomes "Otros". Pictures and CornerLogos
        // are always built, with null members where the entity lacks them.
        return Event(
            id = epgEventEntity.id.orEmpty(),
            eventId = epgEventEntity.eventId ?: epgEventEntity.id.orEmpty(),
            programId = epgEventEntity.programId,
            kind = epgEventEntity.eventKind,
            type = epgEventEntity.type ?: 0,
            sourceId = epgEventEntity.channel
                ?: epgEventEntity.app
                ?: epgEventEntity.id
                ?: throw SourceIdCannotBeNull(),
            beginTime = epgEventEntity.beginTime,
            endTime = epgEventEntity.endTime,
            duration = epgEventEntity.duration ?: epgEventEntity.durationMillis.toDouble(),
            length = epgEventEntity.length
                ?: (TimeUnit.MILLISECONDS.toMinutes(epgEventEntity.durationMillis)),
            directors = epgEventEntity.directors,
            actors = epgEventEntity.actors,
            writers = epgEventEntity.writers,
            producers = epgEventEntity.productors,
            features = epgEventEntity.features,
            country = epgEventEntity.country,
            year = epgEventEntity.year,
            title = epgEventEntity.title ?: "",
            originalTitle = epgEventEntity.originalTitle,
            language = epgEventEntity.language,
            synopsis = epgEventEntity.synopsis,
            synopsisLong = epgEventEntity.synopsisLong,
            serieId = epgEventEntity.serieId,
            seasonId = epgEventEntity.seasonId,
            season = epgEventEntity.season,
            episode = epgEventEntity.episode,
            totalEpisode = epgEventEntity.totalEpisode,
            episodeTitle = epgEventEntity.episodeTitle,
            originalEpisodeTitle = epgEventEntity.originalEpisodeTitle,
            synopsisEpisode = epgEventEntity.synopsisEpisode,
            ageCode = epgEventEntity.ageCode,
            category = category,
            genre = gender,
            intraCategory = epgEventEntity.intraCategory ?: "Otros",
            score = epgEventEntity.score,
            quality = epgEventEntity.quality,
            pictures = Event.Pictures(
                background = epgEventEntity.moviePictures?.background,
                poster = epgEventEntity.moviePictures?.poster,
                photo = epgEventEntity.moviePictures?.photo
            ),
            url = epgEventEntity.url,
            urlRecording = epgEventEntity.urlRecording,
            catchup = epgEventEntity.catchup,
            fastVodEnabled = epgEventEntity.fastVodEnabled,
            startBookmark = epgEventEntity.startBookmark,
            endBookmark = epgEventEntity.endBookmark,
            deeplink = epgEventEntity.deepLink?.androidTv,
            app = epgEventEntity.app,
            appName = epgEventEntity.appName,
            allowRecord = epgEventEntity.allowRecord,
            seguirViendoSeconds = epgEventEntity.seguirViendoSeconds,
            cornerLogos = Event.CornerLogos(
                logoGris = epgEventEntity.logoGris,
                logoBlanco = epgEventEntity.logoBlanco,
                logoColor = epgEventEntity.logoColor
            ),
            description = epgEventEntity.description,
            plan = epgEventEntity.plan,
            offerClaim = epgEventEntity.offerClaim,
            parentalControl = epgEventEntity.parentalControl,
            channelName = epgEventEntity.channelName
        )
    }

}
