/*
 * Maps a list of similar-event entities to Event models through the mapEvents extension, using the
 * categories and genres given at construction.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import app.guide2.mapEvents
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

internal class SimilarEventsMapper(private val categories: List<MediaCategory>, private val genres: List<MediaGenre>) : Function<List<EventEntity>, List<Event>> {
	
	override fun apply(similar: List<EventEntity>): List<Event> = similar.mapEvents(categories, genres)
	
}
