package com.milevo.android.data.entity.user.mapper

/**
 * The mapper of the stored user config, handed to the config repository's entity mapper.
 */
object UserConfigMapper
