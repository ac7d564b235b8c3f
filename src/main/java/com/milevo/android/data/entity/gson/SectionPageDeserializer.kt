/*
 * Accepts two response shapes for a start section page. One is a top-level array whose first
 * element is an array of events. The other is an object whose "shows.data" hosts each carry an
 * "epg" array. Both end as one flat event list built with deserializeEvents.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.response.StartSectionPageResponseEntity
import logging.Logger2
import java.lang.reflect.Type

class SectionPageDeserializer(
    private val logger: Logger2
) : JsonDeserializer<StartSectionPageResponseEntity> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): StartSectionPageResponseEntity {

        val content = if (json is JsonArray) {
            json[0]?.asJsonArray?.deserializeEvents(context, logger) ?: emptyList()
        } else {
            // A null json lands here and yields an empty list.
            // {"shows":{"data":[{"epg":[a,b]},{"epg":[c]}]}} gives a, b, c in that order.
            val showsData = json
                ?.asJsonObject
                ?.get(KEY_SHOWS)
                ?.asJsonObject
                ?.get(KEY_DATA)
                ?.asJsonArray

            showsData?.map { host ->
                host.asJsonObject[KEY_EPG].asJsonArray.deserializeEvents(context, logger)
            }?.flatten() ?: emptyList()
        }

        return StartSectionPageResponseEntity(
            eventList = content
        )
    }

    companion object {
        const val KEY_SHOWS = "shows"
        const val KEY_DATA = "data"
        const val KEY_EPG = "epg"
    }
}
