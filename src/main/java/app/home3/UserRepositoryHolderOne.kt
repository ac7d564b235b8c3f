/*
 * Wraps a UserRepository in one field for passing to other classes.
 */
package app.home3

import app.repository.UserRepository

class UserRepositoryHolderOne constructor(val userRepository: UserRepository)
