/*
 * Describes one app for Gson, with separate package names and URLs for Fire TV and mobile next to
 * the default ones. The SerializedName values equal the property names, so they fix the JSON keys
 * if the properties are ever renamed.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class App (

        val id: String,
        val name: String,
        val order: Int,
        val url: String,
        @SerializedName("urlFireTv") val urlFireTv: String?,
        @SerializedName("mobilePackageName") val mobilePackageName: String?,
        @SerializedName("packageNameFireTv") val packageNameFireTv: String?,
        @SerializedName("packageName") val packageName: String,
        val ratingEditorial: Float,
        val logo: String,
        @SerializedName("logoBlanco") val logoBlanco: String?,
        val image: String?,
        val featured: Boolean,
        val compatibleDevices: List<String>?

): Serializable {
    /**
     * This companion object is empty, so extension functions can be declared on App.Companion.
     */
    companion object
}
