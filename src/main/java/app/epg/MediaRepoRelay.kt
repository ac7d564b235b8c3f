/*
 * Wraps a single MediaApi so it can be passed as one dependency.
 */
package app.epg

import app.repository.MediaApi

class MediaRepoRelay(
    val mediaRepository: MediaApi,
)
