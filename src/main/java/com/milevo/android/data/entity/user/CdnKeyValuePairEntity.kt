package com.milevo.android.data.entity.user

/**
 * One named value of the CDN's configuration variables ("name" and "values" in the JSON).
 */
abstract class CdnKeyValuePairEntity {
    abstract val name: String
    abstract val value: Any?
}
