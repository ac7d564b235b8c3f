/*
 * Holds one MediaApi instance as the read-only mediaRepository property.
 */
package app.home3

import app.repository.MediaApi

class MediaRepositoryOwner(val mediaRepository: MediaApi)
