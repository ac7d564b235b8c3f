/*
 * Carries the new token string returned by a token refresh.
 */
package com.milevo.android.data.entity.response

data class RefreshTokenResponseEntity(
    val token: String
)
