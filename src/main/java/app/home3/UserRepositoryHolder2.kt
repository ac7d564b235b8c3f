/*
 * Holds one UserRepository instance as the read-only userRepository property.
 */
package app.home3

import app.repository.UserRepository

class UserRepositoryHolder2(val userRepository: UserRepository)
