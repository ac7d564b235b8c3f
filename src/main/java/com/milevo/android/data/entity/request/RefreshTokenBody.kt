/*
 * Request body for a token refresh, with the device, platform, username and current token.
 */
package com.milevo.android.data.entity.request

data class RefreshTokenBody(
    private val device: String,
    private val platform: String,
    private val username: String,
    private val token: String
)
