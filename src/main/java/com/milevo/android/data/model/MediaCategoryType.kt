package com.milevo.android.data.model

/**
 * The type a category carries in the JSON; value is its JSON form.
 */
enum class MediaCategoryType(val value: String) {
    MEDIA("media")
}
