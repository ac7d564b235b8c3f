/*
 * Maps a season response into a list that pairs each series item with its mapped episodes, using
 * the categories and genres captured at construction for both.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import app.guide2.mapEvents
import com.milevo.android.data.entity.media.mapper.SeriesEventEntityMapper
import com.milevo.android.data.model.VelvaRia
import com.milevo.android.data.model.EventSeasonChaptersEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

/**
 * Turns each season item into one VelvaRia, keeping item order.
 */
internal class SeasonChaptersMapper2(private val categories: List<MediaCategory>, private val genres: List<MediaGenre>) : Function<EventSeasonChaptersEntity, List<VelvaRia>> {
	
	override fun apply(season: EventSeasonChaptersEntity): List<VelvaRia> = season.items.map {
		// The item itself becomes the VelvaRia's event through the series event mapper.
		val event = SeriesEventEntityMapper.mapSeriesEvent(it, categories, genres)
		// A null episode list yields an empty chapter list rather than failing.
		val chapters = it.episodes.orEmpty().mapEvents(categories, genres)
		VelvaRia(event, chapters)
	}
	
}
