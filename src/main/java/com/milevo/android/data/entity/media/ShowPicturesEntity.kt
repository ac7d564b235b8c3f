/*
 * Holds three optional picture strings, and any missing from the input stays null.
 */
package com.milevo.android.data.entity.media

data class ShowPicturesEntity(
    val background: String? = null,
    val poster: String? = null,
    val photo: String? = null
)
