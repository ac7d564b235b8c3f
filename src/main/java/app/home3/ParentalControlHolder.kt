package app.home3

import app.repository.ParentalControlRepository

/**
 * Holds only the parental-control repository; adds no behaviour of its own.
 */
class ParentalControlHolder constructor(val parentalControlSettingsRepository: ParentalControlRepository)
