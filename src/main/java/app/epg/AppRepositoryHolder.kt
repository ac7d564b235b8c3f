/*
 * Holds one apps repository so other code can reach it through one reference.
 */
package app.epg

import app.repository.AppsRepository

class AppRepositoryHolder(
    val appRepository: AppsRepository,
)
