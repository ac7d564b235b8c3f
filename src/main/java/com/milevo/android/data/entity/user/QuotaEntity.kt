/*
 * Mutable quota counters, each starting at zero when no value is given.
 */
package com.milevo.android.data.entity.user

data class QuotaEntity(
    var id: Int = 0,
    var quota: Int = 0,
    var medias: Int = 0
)
