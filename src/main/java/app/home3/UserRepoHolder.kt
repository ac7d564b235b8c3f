/*
 * Holds a UserRepository so it can be passed as one dependency.
 */
package app.home3

import app.repository.UserRepository

class UserRepoHolder(val userRepository: UserRepository)
