/*
 * Groups the user and media repositories for the mappers that take this holder.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository

class UserMediaRepositories2(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
)
