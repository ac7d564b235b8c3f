/*
 * Passes the user and media repositories together to UserSectionFetcher.
 */
package app.epg

import app.repository.MediaApi
import app.repository.UserRepository

class UserMediaRepoPair(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
)
