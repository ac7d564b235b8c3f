/*
 * Holds one media repository so other code can reach it through one reference.
 */
package app.epg

import app.repository.MediaApi

class MediaStore(
    val mediaRepository: MediaApi,
)
