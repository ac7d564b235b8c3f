package app.home3

import app.repository.ParentalControlRepository

class ParentalControlStatusProvider constructor(val parentalControlSettingsRepository: ParentalControlRepository) {

    fun getParentalControlEnabled(): uh.o_2<Boolean> {
        // Returns the repository's locked state; the enabled state is a separate call.
        return parentalControlSettingsRepository.isParentalControlLocked()
    }


}
