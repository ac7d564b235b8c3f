/*
 * Converts an array of name/value objects into CdnStringKeyValuePairEntity entries. Only elements
 * whose "values" field is a string primitive and whose "name" is present are kept. Rejected
 * elements are skipped, with a debug log for a bad value, so the result keeps input order minus
 * the rejects.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.milevo.android.data.entity.user.CdnStringKeyValuePairEntity
import logging.Logger2
import java.lang.reflect.Type

class CdnKeyValuePairEntityDeserializer(
    private val logger: Logger2,
) : JsonDeserializer<List<CdnStringKeyValuePairEntity>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): List<CdnStringKeyValuePairEntity> {
        // A null json ends in the IllegalStateException from the elvis at the end. Every element
        // must be an object, or asJsonObject throws.
        return json?.asJsonArray?.mapNotNull {
            val jsonObject = it.asJsonObject

            val value = jsonObject[KEY_VALUE]
            if (value == null || value !is JsonPrimitive) {

                logger.log2(
                    tag = TAG,
                    message = "not supported value: $jsonObject",
                    severity = Logger2.LogLevel.DEBUG
                )
                return@mapNotNull null
            }

            // A missing name drops the element without logging.
            val name =
                jsonObject[KEY_NAME]?.asString ?: return@mapNotNull null

            // Number and boolean primitives are rejected. {"name":"a","values":"x"} gives an
            // entry, while {"name":"a","values":5} is logged and dropped.
            return@mapNotNull when {
                value.isString -> {

                    CdnStringKeyValuePairEntity(
                        name = name,
                        value = value.asString
                    )
                }

                else -> {

                    logger.log2(
                        tag = TAG,
                        message = "invalid primitive value: $jsonObject",
                        severity = Logger2.LogLevel.DEBUG
                    )

                    null
                }
            }
        } ?: throw IllegalStateException("cannot convert json as asJsonArray")
    }

    companion object {

        private const val TAG = "CdnKeyValuePairEntityDeserializer"

        private const val KEY_NAME = "name"
        private const val KEY_VALUE = "values"
    }
}
