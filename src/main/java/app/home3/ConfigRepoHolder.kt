/*
 * Holds a ConfigRepository so it can be passed as one dependency.
 */
package app.home3

import app.repository.ConfigRepository

class ConfigRepoHolder(val configRepository: ConfigRepository)
