/*
 * Immutable slider model whose description comes from "desc"; imageTV, app and isCpg are private,
 * so code outside the class cannot read them.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

data class Slider @JvmOverloads constructor(
    val id: String,
    val order: Int,
    val eventId: String?,
    val image: String,
    private val imageTV: String?,
    val imageFFN: String?,
    val title: String?,
    @SerializedName("desc")
    val description: String?,
    private val app: String?,
    private val isCpg: Boolean?,
    val relatedMedia: Event?,
    val eventTitle: String?,
    val welcomeSlider: WelcomeSlider?,
    val channelName: String? = null,
    val type: String? = null,
    val corner: String? = null,
    val addon: String? = null
)
