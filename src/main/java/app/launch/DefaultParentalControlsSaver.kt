package app.launch

import com.milevo.android.data.model.ParentalControlSettings

internal class DefaultParentalControlsSaver(private val viewModel: SplashViewModel) : wh.e<Boolean, uh.a_2> {
    override fun apply(settingsExist: Boolean): uh.a_2 {
        // Settings that already exist are left untouched.
        return if (settingsExist) {
            bi.g_2.a
        } else {
            val saveUseCase = viewModel.saveDefaultParentalControlSettingsUseCase
            // Defaults are enabled, adult age level, no fourth flag, and all three time slots; the
            // save is followed by a commit.
            saveUseCase.parentalControlSettingsRepository.save(
                ParentalControlSettings(
                    true, "1111", ParentalControlSettings.Age.ADULTOS, false,
                    listOf(
                        ParentalControlSettings.Time.Morning,
                        ParentalControlSettings.Time.Afternoon,
                        ParentalControlSettings.Time.Night
                    )
                )
            ).c(saveUseCase.parentalControlSettingsRepository.commit())
        }
    }
}
