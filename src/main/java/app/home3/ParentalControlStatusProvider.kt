/*
 * Answers getParentalControlEnabled with the repository's isParentalControlLocked result, passed
 * through unchanged.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import app.repository.ParentalControlRepository

class ParentalControlStatusProvider constructor(val parentalControlSettingsRepository: ParentalControlRepository) {

    fun getParentalControlEnabled(): Single<Boolean> {
        return parentalControlSettingsRepository.isParentalControlLocked()
    }


}
