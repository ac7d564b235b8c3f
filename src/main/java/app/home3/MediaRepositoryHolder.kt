/*
 * Wraps a MediaApi in one field for passing to other classes.
 */
package app.home3

import app.repository.MediaApi

class MediaRepositoryHolder constructor(val mediaRepository: MediaApi)
