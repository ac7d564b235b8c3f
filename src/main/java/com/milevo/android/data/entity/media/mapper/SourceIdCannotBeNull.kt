package com.milevo.android.data.entity.media.mapper

/**
 * Thrown when an event names no source: it has neither a channel, nor an app, nor an id.
 */
class SourceIdCannotBeNull : IllegalStateException("An event needs a channel, an app or an id as its source")
