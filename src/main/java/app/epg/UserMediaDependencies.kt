/*
 * Bundles the user and media repositories; AnonymousAwareEventLoader reads mediaRepository.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository

class UserMediaDependencies(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi)
