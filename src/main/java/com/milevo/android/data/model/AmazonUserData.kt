/*
 * Carries user and device details for Gson, with snake_case JSON keys mapped by SerializedName.
 * Every field is a private var, so code outside the class cannot read or set it directly.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AmazonUserData (

        private var name: String,

        @SerializedName ("postal_code")
        private var postalCode: String,

        @SerializedName ("user_id")
        private var userId: String,

        private var email: String,

        @SerializedName ("access_token")
        private var accessToken:  String,

        @SerializedName ("device_code")
        private var deviceCode: String,

        private var model: String,

        private var version: String


): Serializable
