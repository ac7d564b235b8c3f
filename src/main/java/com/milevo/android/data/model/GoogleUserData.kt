package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * postalCode is the only var and nullable constructor field; updatePostalCode changes it in place.
 */
data class GoogleUserData(
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("postalCode")
    var postalCode: String?,
    @field:SerializedName("userId")
    val userId: String,
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("accessToken")
    val accessToken: String,
    @field:SerializedName("deviceCode")
    val deviceCode: String,
    @field:SerializedName("model")
    val model: String,
    @field:SerializedName("version")
    val version: String,
    @field:SerializedName("socialType")
    val socialType: String
) : Serializable {

    /**
     * Null and an empty string both count as no postal code.
     */
    fun hasPostalCode() = !postalCode.isNullOrEmpty()

    fun updatePostalCode(postalCode: String) {
        this.postalCode = postalCode
    }

    /** The backend account's id, set once the backend has answered the sign-in. */
    var accountId: String? = null

    companion object {
        /** A copy with [postalCode] (the postal-code step's accept). */
        @JvmStatic
        fun copy(user: GoogleUserData, postalCode: String) =
            user.copy(postalCode = postalCode).also { it.accountId = user.accountId }
    }
}
