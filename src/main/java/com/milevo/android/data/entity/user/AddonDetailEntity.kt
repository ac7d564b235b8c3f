/*
 * Gson model of an add-on's details, mapping JSON moviePictures to images and plan to
 * userPlanEntity.
 */
package com.milevo.android.data.entity.user

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName

data class AddonDetailEntity (
    @SerializedName("moviePictures")val images: EventEntity.EventImages?,
    val id: String,
    val code: String?,
    val title: String?,
    val name: String?,
    val description: String?,
    @SerializedName("plan")val userPlanEntity: UserPlanEntity,
    val planId: String?,
    val logoColor: String?,
    val offerClaim: String?,
    val controlParental: Boolean?

)
