/*
 * Wraps a ConfigRepository and exposes it as a public property.
 */
package config

import app.repository.ConfigRepository

class ConfigHolder(val configRepository: ConfigRepository)
