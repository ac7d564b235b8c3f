/*
 * Turns a JSON array of section objects into a StartSectionFirstPageResponseEntity, pairing each
 * section with its shows in input order. For each element, the "section" object and the "shows"
 * object are each deserialized through the Gson context. The section's type string then picks a
 * RowType, and that row type decides how the shows are handled. Corner rows get descriptions read
 * from the raw JSON, and their section is switched to CarouselCard presentation.
 */
package com.milevo.android.data.entity.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.milevo.android.data.entity.media.SectionEntity
import com.milevo.android.data.entity.media.SectionEntity.Companion.withPresentationType
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.entity.media.ShowsListEntity
import com.milevo.android.data.entity.media.ShowsListEntity.Companion.withData
import com.milevo.android.data.entity.response.StartSectionFirstPageResponseEntity
import com.milevo.android.data.model.PresentationType
import com.milevo.android.data.model.RowType
import logging.Logger2 as Logger
import java.lang.reflect.Type

class StartSectionDeserializer(
    private val logger: Logger
) : JsonDeserializer<StartSectionFirstPageResponseEntity> {

    companion object {
        const val TAG = "SectionDeserializer"
        const val KEY_SECTION = "section"
        const val KEY_SHOWS = "shows"
        const val KEY_DATA = "data"
        const val KEY_DESCRIPTION = "description"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StartSectionFirstPageResponseEntity {

        // The root must be an array of objects, or the asJsonArray and asJsonObject calls throw.
        // An empty array yields an empty section list.
        val sections = json.asJsonArray.map { jse: JsonElement ->
            val jsonObject = jse.asJsonObject

            var section = context.deserialize<SectionEntity>(
                jsonObject.get(KEY_SECTION),
                SectionEntity::class.java
            )

            val showsJsonElement = jsonObject.get(KEY_SHOWS)
            // Names match without regard to case, so "corner" and "CORNER" both select Corner; a
            // null or unknown type falls back to Mix.
            val rowType = section.type
                ?.let { type ->
                    RowType.values()
                        .find { it.name.equals(type, true) }
                }
                ?: RowType.Mix

            // Shows and Mix are deserialized the same way, and only Corner is post-processed; a
            // new RowType constant needs its own branch here.
            val shows = when(rowType) {
                RowType.Shows -> context.deserialize<ShowsListEntity>(
                    showsJsonElement,
                    ShowsListEntity::class.java
                )
                RowType.Corner -> {
                    val result = context.deserialize<ShowsListEntity>(
                        showsJsonElement,
                        ShowsListEntity::class.java
                    )

                    // Corner rows take each show's description from the raw JSON
                    val newData = result.data
                        .mapIndexed { index, item ->
                            val description = showsJsonElement.asJsonObject
                                .get(KEY_DATA).asJsonArray[index]
                                .asJsonObject
                                .get(KEY_DESCRIPTION)?.takeUnless { it.isJsonNull }?.asString

                            // Subtitle becomes the original title, and the one description fills
                            // both description fields.
                            item.copy(
                                subtitle = item.title,
                                title = item.title,
                                description = description,
                                shortDescription = description
                            )
                        }
                    result.withData(newData)
                }
                RowType.Mix -> context.deserialize<ShowsListEntity>(
                    showsJsonElement,
                    ShowsListEntity::class.java
                )
            }

            // Runs after deserialization, so a presentation type sent for a Corner section is
            // always replaced.
            if (rowType == RowType.Corner) {
                section = section.withPresentationType(PresentationType.CarouselCard)
            }
            SectionShowsEntity(section, shows)

        }
        return StartSectionFirstPageResponseEntity(sections)
    }

}
