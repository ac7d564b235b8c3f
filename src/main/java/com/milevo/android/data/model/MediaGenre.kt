/*
 * Serializable genre value holding an id, a title and a name.
 */
package com.milevo.android.data.model

import java.io.Serializable

data class MediaGenre(
    val id: String,
    val title: String,
    val name: String,
) : Serializable
