/*
 * Bundles the user and media repositories; UserEventsSource reads its mediaRepository.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository

class EpgUseCaseDependencies(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi)
