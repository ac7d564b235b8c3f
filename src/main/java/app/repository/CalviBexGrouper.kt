/*
 * An RxJava function that groups a batch of event entities once categories and genres have been
 * loaded.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy

internal class CalviBexGrouper(
	private val repository: MediaRepository,
	private val groupBy: GroupBy,
	private val kind: Event.Kind
) : Function<List<EventEntity>, Any> {
	
	/**
	 * Returns whatever loadCategoriesAndGenres gives, typed as Any, after mapping it through
	 * ShowsGroupingFunction with the captured entities, groupBy and kind.
	 */
	override fun apply(calviBexEntities: List<EventEntity>): Any = repository.loadCategoriesAndGenres()
		.map(ShowsGroupingFunction(calviBexEntities, groupBy, kind))
	
}
