/*
 * Deserializes each array element into an EventEntity through the Gson context. An element that
 * throws is logged and left out, so the result keeps input order and may be shorter than the
 * array.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.milevo.android.data.model.EventEntity
import logging.Logger2

fun JsonArray.deserializeEvents(
    context: JsonDeserializationContext,
    logger: Logger2
) : List<EventEntity> {
    val result: MutableList<EventEntity> = mutableListOf()
    this.forEach { element ->
        context.let {
            val blockedFriendEntity = try {
                context.deserialize<EventEntity>(element, EventEntity::class.java)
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
