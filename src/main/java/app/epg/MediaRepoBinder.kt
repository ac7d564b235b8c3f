package app.epg

import app.repository.MediaApi

internal class MediaRepoBinder(
    @JvmField val mediaRepository: MediaApi,
)
