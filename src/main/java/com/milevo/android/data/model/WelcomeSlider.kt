/*
 * Plain data holder for one slider entry; imageTV may be null, while link, type and lang stay
 * private.
 */
package com.milevo.android.data.model

data class WelcomeSlider(
    val id: String,
    val order: Int,
    val eventId: String,
    private val link: String,
    private val type: String,
    val platforms: List<String>,
    val imageFFN: String,
    val imageTV: String?,
    private val lang: String
)
