/*
 * Wraps one ParentalControlRepository, exposed as read-only parentalControlSettingsRepository.
 */
package app.home3

import app.repository.ParentalControlRepository

class ParentalControlSettingsConsumer(val parentalControlSettingsRepository: ParentalControlRepository)
