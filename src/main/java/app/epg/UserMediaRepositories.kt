/*
 * Holds the user and media repositories as one dependency.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository

internal class UserMediaRepositories(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
)
