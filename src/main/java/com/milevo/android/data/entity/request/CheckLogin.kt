/*
 * Request body for a login check, carrying the platform, version, device identifier and model; the
 * idDevice JSON key is fixed by annotation.
 */
package com.milevo.android.data.entity.request

import com.google.gson.annotations.SerializedName

data class CheckLogin(
    private val platform: String,
    private val version: String,
    @SerializedName("idDevice")
    private val idDevice: String,
    private val model: String
)
