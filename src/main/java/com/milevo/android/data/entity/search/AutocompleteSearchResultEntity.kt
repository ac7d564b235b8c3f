/*
 * Gson maps the autocomplete response's "channels" and "medias" arrays into lists of the two
 * suggestion item types; a list stays null when its key is absent.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AutocompleteSearchResultEntity(
    @field:SerializedName("channels")
    val channels: ArrayList<AutocompleteChannelItem>?,
    @field:SerializedName("medias")
    val medias: ArrayList<AutocompleteMediasItem>?
)
