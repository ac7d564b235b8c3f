/*
 * Holds a UserRepository privately and declares no operations on it.
 */
package channels

import app.repository.UserRepository

class UserStore(private val userRepository: UserRepository) {
}
