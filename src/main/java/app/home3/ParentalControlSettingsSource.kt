/*
 * Forwards the parental control settings request to the repository unchanged; the Maybe may
 * complete empty, so callers must handle the case with no value.
 */
package app.home3

import io.reactivex.rxjava3.core.Maybe
import app.repository.ParentalControlRepository
import com.milevo.android.data.model.ParentalControlSettings

class ParentalControlSettingsSource(private val parentalControlSettingsRepository: ParentalControlRepository) {
    fun getParentalControlSettings(): Maybe<ParentalControlSettings> =
        parentalControlSettingsRepository.getParentalControlSettings()
}
