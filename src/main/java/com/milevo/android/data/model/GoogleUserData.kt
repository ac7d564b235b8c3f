package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * postalCode is the only var and nullable constructor field; updatePostalCode changes it in place.
 */
data class GoogleUserData(
    @field:b_2("name")
    val name: String,
    @field:b_2("postalCode")
    var postalCode: String?,
    @field:b_2("userId")
    val userId: String,
    @field:b_2("email")
    val email: String,
    @field:b_2("accessToken")
    val accessToken: String,
    @field:b_2("deviceCode")
    val deviceCode: String,
    @field:b_2("model")
    val model: String,
    @field:b_2("version")
    val version: String,
    @field:b_2("socialType")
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
