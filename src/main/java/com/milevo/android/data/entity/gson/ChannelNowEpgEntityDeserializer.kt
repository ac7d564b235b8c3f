/*
 * Reads one channel's EPG page from an "epg" object under "data", together with the channel name.
 * The "paginationInfo" field goes through the Gson context, and the inner "data" array becomes
 * events via deserializeEvents. The result pairs a ChannelNowEntity with that pagination info.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.milevo.android.data.entity.media.ChannelNowEntity
import com.milevo.android.data.entity.media.ChannelNowEpgEntity
import com.milevo.android.data.entity.response.PaginationInfoResponse
import logging.Logger2
import java.lang.reflect.Type

class ChannelNowEpgEntityDeserializer(
    private val logger: Logger2
) : JsonDeserializer<ChannelNowEpgEntity> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): ChannelNowEpgEntity {
        // Only the top level gets an explicit message. Missing or mistyped inner keys fail on the
        // casts and asJsonObject calls below.
        val response = json?.asJsonObject ?: throw IllegalStateException("cannot convert json as jsonObject")

        val data = response["data"] as JsonObject
        val epg = data["epg"].asJsonObject
        val paginationInfo = context.deserialize<PaginationInfoResponse>(epg["paginationInfo"], PaginationInfoResponse::class.java)
        val channelTitle = data["channelName"].asString
        val events = epg["data"] as JsonArray

        // Events that fail to parse are dropped here rather than failing the page.
        val now = events.deserializeEvents(context, logger)

        return ChannelNowEpgEntity(
            channelWithEpgEntity = ChannelNowEntity(
                name = channelTitle,
                shows = now
            ),
            paginationInfoResponse = paginationInfo
        )
    }
}
