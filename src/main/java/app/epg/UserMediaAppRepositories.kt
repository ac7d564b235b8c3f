package app.epg

import app.repository.AppsRepository
import app.repository.MediaApi
import app.repository.UserRepository

/**
 * Bundles the user, media and apps repositories. Unlike the internal holders, this class is
 * public.
 */
class UserMediaAppRepositories(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
    val appRepository: AppsRepository,
)
