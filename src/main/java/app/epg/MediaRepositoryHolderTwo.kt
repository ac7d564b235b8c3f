/*
 * Holds one MediaApi as its only property, with no methods.
 */
package app.epg

import app.repository.MediaApi

class MediaRepositoryHolderTwo(val mediaRepository: MediaApi)
