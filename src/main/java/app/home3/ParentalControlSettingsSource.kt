package app.home3

import app.repository.ParentalControlRepository
import com.milevo.android.data.model.ParentalControlSettings

class ParentalControlSettingsSource(private val parentalControlSettingsRepository: ParentalControlRepository) {
    /**
     * Returns the repository's parental control settings as they stand.
     */
    fun getParentalControlSettings(): uh.h_2<ParentalControlSettings> =
        parentalControlSettingsRepository.parentalControlSettings
}
