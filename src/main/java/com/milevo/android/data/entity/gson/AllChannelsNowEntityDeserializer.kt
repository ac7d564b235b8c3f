/*
 * Turns a response whose "data" array holds one object per channel into an AllChannelsNowEntity.
 * Each channel's name is paired with the events from its "epg" array through deserializeEvents,
 * which drops events that fail to parse.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.media.AllChannelsNowEntity
import com.milevo.android.data.entity.media.ChannelNowEntity
import logging.Logger2
import java.lang.reflect.Type

class AllChannelsNowEntityDeserializer(
    private val logger: Logger2,
) : JsonDeserializer<AllChannelsNowEntity> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext,
    ): AllChannelsNowEntity {

        // A null json or an absent "data" key leads to the empty result below.
        val content = json?.asJsonObject?.getAsJsonArray("data")

        if (content == null) {
            return AllChannelsNowEntity(emptyList())
        }

        val now = content.map { channelWithEpgJsonElement ->
            val channelWithEpgJsonObject = channelWithEpgJsonElement.asJsonObject
            // Each channel needs both "epg" and "channelName". If either is missing, the whole
            // deserialization throws, not just that channel.
            val epgJsonArray = channelWithEpgJsonObject["epg"].asJsonArray
            val channelName = channelWithEpgJsonObject["channelName"].asString
            val events = epgJsonArray.deserializeEvents(context, logger)

            ChannelNowEntity(name = channelName, shows = events)
        }

        return AllChannelsNowEntity(now)
    }
}
