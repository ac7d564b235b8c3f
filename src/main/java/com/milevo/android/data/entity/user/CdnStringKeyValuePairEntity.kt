package com.milevo.android.data.entity.user

/**
 * A configuration variable whose value is a string.
 */
data class CdnStringKeyValuePairEntity(
    override val name: String,
    override val value: String
) : CdnKeyValuePairEntity()
