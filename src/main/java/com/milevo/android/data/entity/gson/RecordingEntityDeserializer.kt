/*
 * Deserializes an array of recording objects into RecordingEntity values, reading fixed keys for
 * the ids, status, series, season, episode and type. Each element is parsed inside its own try. A
 * non-object element, or a missing or mistyped required key, is logged and that element is dropped
 * while the rest still load. A null json gives an empty list.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.milevo.android.data.entity.user.RecordingEntity
import logging.Logger2
import java.lang.reflect.Type

class RecordingEntityDeserializer(
    private val logger: Logger2
) : JsonDeserializer<List<RecordingEntity>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): List<RecordingEntity> {
        return if (json == null) {
            emptyList()
        } else {
            json.asJsonArray.mapNotNull { jsonElement ->
                try {
                    (jsonElement as JsonObject).let { jsonObject ->
                        val id: String = jsonObject[JSON_KEY_ID].asString
                        val eventId: String = jsonObject[JSON_KEY_EVENT_CODE].asString
                        val state: Int = jsonObject[JSON_KEY_STATUS].asInt
                        // serieId and seasonId are required like the other keys. A missing key
                        // yields null, and asString then throws.
                        val serieId = jsonObject[JSON_KEY_SERIE_ID].asString
                        val seasonId = jsonObject[JSON_KEY_SEASON_ID].asString
                        // The episode is optional. An absent or non-primitive value, including
                        // JSON null, gives null.
                        val episode : Int? = try {
                            jsonObject[JSON_KEY_EPISODE]
                                ?.run {
                                    if (isJsonPrimitive)
                                        asInt
                                    else
                                        null
                                }
                        }catch (e : NumberFormatException) {
                            // This is reached when the episode is a non-numeric string.
                            // eventId.toInt() can throw as well, and the outer handler catches
                            // that and drops the recording. Episode "abc" with event_code "42"
                            // gives 42, but with event_code "x1" the recording is dropped.
                            logger.log2(TAG, "error deserializing episode in recording entity:\n ${e.message}")
                            // Falls back to the event code when the episode is not a number
                            eventId.toInt()
                        }
                        val type = jsonObject[JSON_KEY_TYPE].asInt
                        RecordingEntity(id, eventId, state, serieId, seasonId, episode, type)
                    }
                } catch (e: Exception) {
                    logger.log2(TAG, "error deserializing recording entity ${e.message}", Logger2.LogLevel.WARN)
                    logger.logThrowable(e)
                    null
                }
            }
        }
    }

    companion object {
        private const val TAG = "RecordingEntityDeserializer"

        private const val JSON_KEY_ID = "id"
        private const val JSON_KEY_EVENT_CODE = "event_code"
        private const val JSON_KEY_STATUS = "status"
        private const val JSON_KEY_SERIE_ID = "serieId"
        private const val JSON_KEY_SEASON_ID = "seasonId"
        private const val JSON_KEY_EPISODE = "episode"
        private const val JSON_KEY_TYPE = "type"
    }
}
