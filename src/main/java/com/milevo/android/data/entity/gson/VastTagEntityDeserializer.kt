/*
 * Builds a VastTagListEntity from a JSON object whose keys are tag names and whose values hold an
 * "enabled" flag and per-platform URLs. Each entry becomes a VastTagEntity with its key as the
 * tag. Entries without a non-empty URL are dropped, and a null input gives an empty list.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.user.AdvertisementEntity
import id.PlatformProvider
import java.lang.reflect.Type

class VastTagEntityDeserializer(
        private val platformProvider: PlatformProvider
) : JsonDeserializer<AdvertisementEntity.VastTagListEntity> {

    companion object {
        const val TAG = "VastTagEntityDeserializer"
        const val JSON_KEY_ENABLED = "enabled"
        const val JSON_KEY_FIRETV = "fireTv"
        const val JSON_KEY_ANDROIDTV = "androidTv"
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): AdvertisementEntity.VastTagListEntity {

        if (json != null) {
            // Each value must be a JSON object, or asJsonObject throws; the output follows the
            // object's entry order.
            val list = json.asJsonObject.entrySet()
                    .mapNotNull { (key, element) ->
                        val properties = element.asJsonObject
                        // A missing "enabled" key counts as false.
                        val enabled: Boolean = properties[JSON_KEY_ENABLED]?.asBoolean ?: false

                        platformProvider.getPlatform()
                        // The platform comparison is fixed, so the Android TV tag is always read
                        val url: String? = if ("ANDROIDTV" == "FIRETV") {
                            properties[JSON_KEY_FIRETV]?.asString
                        } else {
                            properties[JSON_KEY_ANDROIDTV]?.asString
                        }

                        // A null or empty URL yields null here, so mapNotNull drops the entry. For
                        // example, {"a":{"enabled":true,"androidTv":""}} produces an empty list.
                        url
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { urlNonEmpty ->
                                    AdvertisementEntity.VastTagEntity(
                                            tag = key,
                                            enabled = enabled,
                                            value = urlNonEmpty
                                    )
                                }
                    }.toCollection(ArrayList())

            return AdvertisementEntity.VastTagListEntity(
                    list = list
            )
        }

        // A null element returns an empty list instead of throwing.
        return AdvertisementEntity.VastTagListEntity(
                list = arrayListOf()
        )
    }
}
