/*
 * Builds an EventDetailsEntity from an object holding one "media" event and a "similars" array of
 * events. Each is deserialized as an EventEntity through the Gson context.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.media.EventDetailsEntity
import com.milevo.android.data.model.EventEntity
import java.lang.reflect.Type

class EventDetailsEntityDeserializer : JsonDeserializer<EventDetailsEntity> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): EventDetailsEntity {
        val media = json?.asJsonObject?.get("media") ?: throw IllegalStateException("media cannot be null")
        // Unlike deserializeEvents, this does not catch failures: one failing similar fails the
        // whole result. "similars" must be present and must be an array.
        val similars = json.asJsonObject["similars"].asJsonArray

        return EventDetailsEntity(
            media = context.deserialize(media, EventEntity::class.java),
            similars = similars.map { context.deserialize(it, EventEntity::class.java) as EventEntity }
        )
    }
}
