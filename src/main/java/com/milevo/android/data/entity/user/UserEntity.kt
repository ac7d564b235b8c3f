/*
 * Holds a user's account record as Gson maps it from JSON, covering identity and token, profile
 * and locale, carrier, plan and subscription, parental settings and store-account links. Nested
 * entity types come from their own classes, and the channel list sits in a separate mutable
 * property.
 */
package com.milevo.android.data.entity.user

import com.milevo.android.data.entity.channel.UserChannelListItemEntity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

/**
 * Gson reads id from either "_id" or "id". Properties without an annotation, such as userid or
 * isAmazonUserAccount, use their own name as the key. The class has no no-argument constructor, so
 * Gson fills the fields reflectively, and a key missing from the JSON can leave even a non-null
 * property such as token holding null.
 */
data class UserEntity(
    val userid: Int,
    @SerializedName(value = "_id", alternate = ["id"])
    val id: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("carrier")
    val carrier: CarrierEntity,
    @SerializedName("postcode")
    val postcode: String,
    @SerializedName("city")
    val city: String?,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("paired")
    val paired: Boolean?,
    @SerializedName("conditionsAccepted")
    val conditionsAccepted: Boolean?,
    @SerializedName("changePassword")
    val changePassword: Boolean,
    @SerializedName("plan")
    val plan: UserPlanEntity,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("updated")
    val updated: Date,
    @SerializedName("autoStart")
    val autoStart: Boolean,
    val anonymousUserId: String?,
    @SerializedName("currentPlanSubscription")
    val currentPlanSubscription: CurrentPlanSubscriptionEntity?,
    val isAmazonUserAccount: Boolean,
    val amazonUserId: String?,
    val amazonToken: String?,
    val isGoogleUserAccount: Boolean,
    val googleUserId: String?,
    val googleToken: String?,
    val extraPlans: ArrayList<UserPlanEntity>?,
    @SerializedName("parental")
    val parental: ParentalEntity?,
    val norvaRen: Int?,
    val pinEnabled: Boolean?
) {
    // Kept outside the constructor so it takes no part in equals, hashCode, toString and copy
    @SerializedName("channels")
    var channels: ArrayList<UserChannelListItemEntity>? = null
}
