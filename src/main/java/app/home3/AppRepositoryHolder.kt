/*
 * Wraps an AppsRepository in one field for passing to other classes.
 */
package app.home3

import app.repository.AppsRepository

class AppRepositoryHolder constructor(val appRepository: AppsRepository)
