/*
 * Sets default values for the API base URL, the CDN base URL and the version, and any of them can
 * be replaced through the constructor.
 */
package com.milevo.android.data.model

data class AppConfiguration(
    val apiBaseUrl: String = "https://api.streaming.example/",
    val cdnBaseUrl: String = "https://mediasync.streaming.example/",
    val version: String = "2.40.3"
)
