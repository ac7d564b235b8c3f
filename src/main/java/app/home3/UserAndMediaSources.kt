/*
 * Bundles user and media repositories; ConditionalUserMapper reads the media one.
 */
package app.home3

import app.repository.MediaApi
import app.repository.UserRepository

class UserAndMediaSources constructor(val userRepository: UserRepository, val mediaRepository: MediaApi){
}
