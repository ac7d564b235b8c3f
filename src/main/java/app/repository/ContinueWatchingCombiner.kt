/*
 * Merges three continue-watching sources into one ordered list for the zip in
 * ContinueWatchingLoader. The third argument comes first, then record groups built from the first
 * argument, then the second argument's items, each kept only when it has shows. Record entities
 * are ordered with CalviBexSizeComparator, have their shows sorted, and are mapped by category
 * with the categories and genres given at construction.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function3

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class ContinueWatchingCombiner<T1, T2, T3, R>(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function3<List<CalviBexEntity>, List<CalviBex>, CalviBex, List<CalviBex>> {

    override fun apply(
        t1: List<CalviBexEntity>,
        t2: List<CalviBex>,
        t3: CalviBex
    ): List<CalviBex> = mutableListOf<CalviBex>().apply {
        val categoriesSnapshot = categories
        val genresSnapshot = genres

        if (t3.shows.isNotEmpty()) {
            add(t3)
        }

        val mapped: MutableList<CalviBexEntity> = mutableListOf()
        for (entity in t1.sortedWith(CalviBexSizeComparator<Any>())) {
            if (entity.shows.isEmpty()) continue

            val cat = categoriesSnapshot.find { it.id == entity.category }
            // Shows are sorted in place, so the input entities change. An unknown category counts
            // as non-Cine. Cine entities get rank-sorted shows and are inserted at index 0, so the
            // later one in sorted order ends up first: Cine A then Cine B gives [B, A, others...].
            if (cat == null || cat.name != MediaCategory.Names.Cine.realValue) {
                entity.shows.also { events ->
                    if (events.size > 1) {
                        events.sortWith(EventTimestampComparator<Any>())
                    }
                }
                mapped.add(entity)
            } else {
                entity.shows.also { events ->
                    if (events.size > 1) {
                        events.sortWith(EventRankComparator<Any>())
                    }
                }
                mapped.add(0, entity)
            }
        }

        addAll(
            CalviBexEntityMapper.map(
                mapped,
                categoriesSnapshot,
                genresSnapshot,
                GroupBy.Category,
                Event.Kind.Record
            )
        )

        t2.forEach { catchUpItem ->
            if (catchUpItem.shows.isNotEmpty()) {
                add(catchUpItem)
            }
        }
    }
}
