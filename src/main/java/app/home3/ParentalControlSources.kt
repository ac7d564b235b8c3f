/*
 * Bundles a settings source and a repository; ParentalControlLoader reads the repository field.
 */
package app.home3

import app.repository.ParentalControlRepository

class ParentalControlSources constructor(val getParentalControlSettingsUseCase: ParentalControlSettingsSource, val parentalControlSettingsRepository: ParentalControlRepository) {
}
