/*
 * Pairs a private device identifier with a publicly readable activation code.
 */
package com.milevo.android.data.entity.pairing

data class DeviceEntity (
    private val idDevice: String,
    val actCode: String
)
