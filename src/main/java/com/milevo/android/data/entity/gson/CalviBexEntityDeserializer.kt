/*
 * Parses an array of grouped event pages into CalviBexEntity values. For each object it picks the
 * grouping from the first matching key and reads totalCount and pageCount when they are
 * primitives. It then deserializes the "shows" array into EventEntity values through the Gson
 * context. A zero or absent total is replaced by the number of shows.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy
import logging.Logger2
import java.lang.reflect.Type

class CalviBexEntityDeserializer(
    private val logger: Logger2
) : JsonDeserializer<List<CalviBexEntity>> {
    /**
     * Produces one CalviBexEntity per array element, in input order; a non-object element throws.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<CalviBexEntity> {
        val result: MutableList<CalviBexEntity> = mutableListOf()
        val array = json.asJsonArray
        array.forEach {
            val response = it.asJsonObject

            // Keys are checked in a fixed order, Category first, and the literal "gender" before
            // GroupBy.Gender.key(). Both gender keys map to GroupBy.Gender, and an object carrying
            // several keys is grouped by the first match.
            val response1 = try {
                when {
                    response.has(GroupBy.Category.key()) -> { GroupBy.Category to response[GroupBy.Category.key()].asString }
                    response.has("gender") -> { GroupBy.Gender to response["gender"].asString }
                    response.has(GroupBy.Gender.key()) -> { GroupBy.Gender to response[GroupBy.Gender.key()].asString }
                    response.has(GroupBy.Date.key()) -> { GroupBy.Date to response[GroupBy.Date.key()].asString }
                    else -> null
                }
            } catch (e: UnsupportedOperationException) {
                // An asString failure, such as on an object or JSON null value, is logged and
                // treated as no grouping key.
                logger.log2(
                    TAG,
                    "error in getGroupBySpec()${e.message ?: ""}",
                    Logger2.LogLevel.WARN
                )
                null
            }
            // An object with no grouping key falls back to Date with an empty value.
            val (groupBy, groupByValue) = response1 ?: (GroupBy.Date to "")

            // An absent or non-primitive count reads as 0. A string primitive that is not numeric
            // still throws from asInt, since nothing here catches it.
            var total: Int = if (response.has("totalCount") && response["totalCount"] is JsonPrimitive) {
                response["totalCount"].asInt
            } else {
                0
            }

            var pageCount: Int = if (response.has("pageCount") && response["pageCount"] is JsonPrimitive) {
                response["pageCount"].asInt
            } else {
                0
            }

            // The anonymous TypeToken subclass keeps the List<EventEntity> element type, which a
            // plain class literal would erase.
            val typeToken = object : TypeToken<List<EventEntity>>() {}.type
            val totalList = context.deserialize<List<EventEntity>>(response["shows"], typeToken)
            // Without a total count, both counts fall back to the number of shows
            if (total == 0) {
                total = totalList.size
                // A present pageCount is overwritten too. With totalCount absent, pageCount 3 and
                // 5 shows, both counts become 5.
                pageCount = totalList.size
            }
            result.add(CalviBexEntity(
                totalCount = total,
                pageCount = pageCount,
                groupBy = groupBy,
                groupByValue = groupByValue,
                category = if (response.has("category")) { response["category"].asString } else { null },
                shows = totalList.toMutableList()
            ))
        }

        return result
    }

    companion object {
        const val TAG = "CalviBexEntityDeserializer"
    }
}
