/*
 * Optional photo, poster and background strings, read by Gson from same-named JSON keys.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as JsonName

data class Pictures(
    @JsonName("photo") private var photo: String?,
    @JsonName("poster") private var poster: String?,
    @JsonName("background") private var background: String?
    )
