/*
 * Request body that carries only the client platform and its version string.
 */
package com.milevo.android.data.entity.request

data class CheckAnonymous(
    private val platform: String,
    private val version: String,
)
