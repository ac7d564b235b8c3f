/*
 * Holds an access token with the user's identity; JSON _id fills userId.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

data class SecureAccessEntity(
    val token: String,
    @field:SerializedName("_id")
    val userId: String,
    val username: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var pk = 0L
}
