/*
 * Latency probe timings in milliseconds, with defaults used when a value isn't supplied.
 */
package com.npaw.balancer.models.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatencyProbe(
    val callTimeoutMilliseconds: Long = 500,
    val timeBetweenCallsMilliseconds: Long = 1000,
    val timeBetweenBurstsMilliseconds: Long = 5000,
)
