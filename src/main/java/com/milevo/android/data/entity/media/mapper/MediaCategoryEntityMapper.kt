package com.milevo.android.data.entity.media.mapper

/**
 * The mapper of media categories, handed to the media info repository's category converter.
 */
object MediaCategoryEntityMapper
