/*
 * Deserializes a JSON array of channel objects into GetChannelsResponseEntity values one element
 * at a time through the Gson context. A single bad element is logged and skipped instead of
 * failing the whole list.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import logging.Logger2
import java.lang.reflect.Type

class ChannelDeserializer(private val logger: Logger2) :
    JsonDeserializer<List<GetChannelsResponseEntity>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<GetChannelsResponseEntity> {

        // A non-array json or a null context leaves this list empty.
        val result: MutableList<GetChannelsResponseEntity> = mutableListOf()

        (json as? JsonArray)?.forEach { item ->

            context?.let {

                // Any exception from one element is caught here, and the list keeps the order of
                // the elements that parsed.
                val blockedFriendEntity = try {

                    context.deserialize<GetChannelsResponseEntity>(
                        item,
                        GetChannelsResponseEntity::class.java
                    )
                } catch (e: Exception) {

                    logger.logThrowable(e)
                    null
                }

                blockedFriendEntity?.let {
                    result.add(blockedFriendEntity)
                }
            }
        }

        return result
    }
}
