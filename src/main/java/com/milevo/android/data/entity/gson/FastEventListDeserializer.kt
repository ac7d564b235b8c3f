/*
 * Deserializes a flat array of events and groups them into CalviBexEntity sections by
 * intraCategory. There is one section per distinct lowercased value, and sections are ordered by
 * size, largest first.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.media.FastEventList
import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy
import logging.Logger2
import java.lang.reflect.Type
import java.util.Locale

public class FastEventListDeserializer(
    private val logger: Logger2
) : JsonDeserializer<FastEventList> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FastEventList {
        val jsonArray = json.asJsonArray
        val deserialize = jsonArray.map { context.deserialize(it, EventEntity::class.java) as EventEntity  }
        // Lowercasing uses the default locale. A null intraCategory goes to "Otros", which is not
        // lowercased, so a value "otros" forms a separate group.
        val groupBy = deserialize.groupBy { it.intraCategory?.lowercase(Locale.getDefault()) ?: "Otros" }
        // groupBy keeps first-seen order and sortedByDescending is stable, so equal sizes stay in
        // that order. Three "Drama" events and one null give drama(3), then Otros(1).
        val toList = groupBy.map {
            CalviBexEntity(
                totalCount = it.value.size,
                pageCount = 1,
                groupBy = GroupBy.IntraCategory,
                groupByValue = it.key,
                category = it.key,
                shows = it.value.toMutableList()
            )
        }.sortedByDescending { it.totalCount }

        return FastEventList(toList)
    }

    companion object {
        const val TAG = "FastEventListDeserializer"
    }
}
