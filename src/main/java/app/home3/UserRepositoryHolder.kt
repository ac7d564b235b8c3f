/*
 * Wraps a UserRepository; ChannelsForUser calls updateUser through it.
 */
package app.home3

import app.repository.UserRepository

class UserRepositoryHolder constructor(val userRepository: UserRepository) {
}
