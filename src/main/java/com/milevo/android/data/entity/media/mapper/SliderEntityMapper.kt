package com.milevo.android.data.entity.media.mapper

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.SliderEntity

/**
 * Maps slider entities in input order, embedding the related media as a full Event when present.
 */
object SliderEntityMapper{
    fun mapSliders(list: List<SliderEntity>, categories: List<MediaCategory>, genres: List<MediaGenre>) =
        list.map {
            // Title falls back to the related media's title, then "". The related media gets a
            // null kind, so its own eventKind is used. Its photo is replaced by the slider's
            // imageFFN, while background and poster stay. addon is passed on.
            Slider(
                id = it.id,
                order = it.order,
                eventId = it.eventId,
                image = it.image,
                imageTV = it.imageTV,
                imageFFN = it.imageFFN,
                title = it.title ?: it.relatedMedia?.title ?: "",
                description = it.description ?: "",
                app = it.app,
                isCpg = it.isCpg,
                relatedMedia = it.relatedMedia?.let { epgEventEntity ->
                    EventEntityMapper.mapEpgEvent(epgEventEntity, categories, genres, null).copy(
                        pictures = Event.Pictures(
                            background = epgEventEntity.moviePictures?.background,
                            poster = epgEventEntity.moviePictures?.poster,
                            photo = it.imageFFN
                        )
                    )
                },
                channelName = it.channelName,
                type = it.type,
                corner = it.corner,
                addon = it.addon,
                // A slider of the menu is not a welcome slider; its event title is the related media's.
                eventTitle = it.relatedMedia?.title,
                welcomeSlider = null
            )
        }
}
