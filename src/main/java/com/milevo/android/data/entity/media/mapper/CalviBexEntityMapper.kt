/*
 * Turns each CalviBex entity into a CalviBex model. It resolves the entity's group into a
 * GroupBySpec label and maps its shows through EventEntityMapper.mapEventList with the same
 * categories, genres and kind.
 */
package com.milevo.android.data.entity.media.mapper

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.GroupBySpec
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

object CalviBexEntityMapper{

    fun mapCalviBex(
        calviBexEntitiesList: List<CalviBexEntity>,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        by: GroupBy?,
        kind: Event.Kind?
    ) =
        calviBexEntitiesList.map {
            // A non-null by overrides the entity's own groupBy for every item in the list.
            val groupBy = by ?: it.groupBy
            CalviBex(it.totalCount, it.pageCount,
                (when (groupBy) {
                    // Category and Gender look up the group value by id in categories and in
                    // genres. With a value of "5" and no entry with id "5", the lookup is null, so
                    // the empty spec below is used.
                    GroupBy.Category -> categories.find { category -> category.id == it.groupByValue }
                        ?.let { category -> GroupBySpec(category.id, category.name, category.title, null) }
                    GroupBy.Gender -> genres.find { gender -> gender.id == it.groupByValue }
                        ?.let { gender -> GroupBySpec(gender.id, gender.name, gender.title, null) }
                    // Date uses the raw group value as the id, the name and the title.
                    GroupBy.Date -> GroupBySpec(it.groupByValue, it.groupByValue, it.groupByValue, null)
                    // These two use the group kind's own name, plus its title, and do not read
                    // groupByValue.
                    GroupBy.PendingRecord,
                    GroupBy.WatchLaterRecord -> GroupBySpec(groupBy.name, groupBy.name, groupBy.title, null)
                    else -> null
                } ?: GroupBySpec("", "", "", null)),
                EventEntityMapper.mapEventList(it.shows, categories, genres, kind))
        }
}
