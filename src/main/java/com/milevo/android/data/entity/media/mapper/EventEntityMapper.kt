/*
 * Converts event entities into Event models. mapEventList sends each entity through mapEpgEvent,
 * which resolves the category and genre ids against the given lists and hands the results to
 * mapEvent for the field-by-field copy. An absent or unmatched id leaves category or genre null.
 * Defaults fill the gaps for kind, type, title and intraCategory, and a missing source throws
 * SourceIdCannotBeNull.
 */
package com.milevo.android.data.entity.media.mapper

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import java.util.concurrent.TimeUnit

object EventEntityMapper {
    fun mapEpgEvent(
        epgEventEntity: EventEntity,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        kind: Event.Kind?
    ): Event {
        // The lookup is a linear find, so when ids are duplicated the first matching entry wins.
        val category = epgEventEntity.category?.let { category -> categories.find { category == it.id } }
        // The entity's gender id is matched against the genres list and becomes the event's genre.
        val genre = epgEventEntity.gender?.let { gender -> genres.find { gender == it.id } }
        return mapEvent(epgEventEntity, genre, category, kind)
    }

    /**
     * A non-null kind argument overrides the entity's eventKind. sourceId tries channel, then app,
     * then id, and throws when all three are null. An absent duration takes durationMillis as a
     * double. An absent length converts durationMillis to whole minutes and truncates, so
     * 5,430,000 ms gives 90. Pictures and CornerLogos are always built, with null members where
     * the entity lacks them. deeplink keeps only the androidTv link.
     */
    fun mapEvent(event: EventEntity, genre: MediaGenre?, category: MediaCategory?, kind: Event.Kind?) = Event(
        id = event.id,
        eventId = event.eventId ?: event.id,
        programId = event.programId,
        kind = kind ?: event.eventKind,
        type = event.type ?: 0,
        sourceId = event.channel ?: event.app ?: event.id ?: throw SourceIdCannotBeNull(),
        beginTime = event.beginTime,
        endTime = event.endTime,
        duration = event.duration ?: event.durationMillis.toDouble(),
        length = event.length ?: (TimeUnit.MILLISECONDS.toMinutes(event.durationMillis)),
        directors = event.directors,
        actors = event.actors,
        writers = event.writers,
        producers = event.productors,
        features = event.features,
        country = event.country,
        year = event.year,
        title = event.title ?: "",
        originalTitle = event.originalTitle,
        language = event.language,
        synopsis = event.synopsis,
        synopsisLong = event.synopsisLong,
        serieId = event.serieId,
        seasonId = event.seasonId,
        season = event.season,
        episode = event.episode,
        totalEpisode = event.totalEpisode,
        episodeTitle = event.episodeTitle,
        originalEpisodeTitle = event.originalEpisodeTitle,
        synopsisEpisode = event.synopsisEpisode,
        ageCode = event.ageCode,
        category = category,
        genre = genre,
        intraCategory = event.intraCategory ?: "Otros",
        score = event.score,
        quality = event.quality,
        pictures = Event.Pictures(
            background = event.moviePictures?.background,
            poster = event.moviePictures?.poster,
            photo = event.moviePictures?.photo
        ),
        url = event.url,
        urlRecording = event.urlRecording,
        catchup = event.catchup,
        fastVodEnabled = event.fastVodEnabled,
        startBookmark = event.startBookmark,
        endBookmark = event.endBookmark,
        deeplink = event.deepLink?.androidTv,
        app = event.app,
        appName = event.appName,
        allowRecord = event.allowRecord,
        seguirViendoSeconds = event.seguirViendoSeconds,
        cornerLogos = Event.CornerLogos(
            logoGris = event.logoGris,
            logoBlanco = event.logoBlanco,
            logoColor = event.logoColor
        ),
        description = event.description,
        plan = event.plan,
        offerClaim = event.offerClaim,
        parentalControl = event.controlParental,
        channelName = event.channelName,
    )


    /**
     * Keeps the input order and size, so an empty list yields an empty list.
     */
    fun mapEventList(
        epgEventEntityList: List<EventEntity>,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        kind: Event.Kind?
    ) =
        epgEventEntityList.map { mapEpgEvent(it, categories, genres, kind) }

}
