package com.milevo.android.data.entity.media.mapper

/**
 * The mapper of media genres, handed to the media info repository's genre converter.
 */
object MediaGenreEntityMapper
