/*
 * Writes a default set of parental control settings only when none are stored yet. SplashViewModel
 * passes true when settings already exist, and that case completes at once.
 */
package app.launch

import com.milevo.android.data.model.ParentalControlSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

internal class DefaultParentalControlsSaver(private val viewModel: SplashViewModel) : Function<Boolean, Completable> {
    override fun apply(settingsExist: Boolean): Completable {
        // Existing settings are never overwritten here.
        return if (settingsExist) {
            Completable.complete()
        } else {
            // The save goes straight to the use case's repository and its Completable is returned,
            // so a failed write fails the launch chain in SplashViewModel.route.
            val saveUseCase = viewModel.saveDefaultParentalControlSettingsUseCase
            // Defaults are enabled, adult age level, no fourth flag, and all three time slots.
            saveUseCase.parentalControlSettingsRepository.saveParentalControlSettings(
                ParentalControlSettings(
                    true, "1111", ParentalControlSettings.Age.ADULTOS, false,
                    setOf(
                        ParentalControlSettings.Time.Morning,
                        ParentalControlSettings.Time.Afternoon,
                        ParentalControlSettings.Time.Night
                    )
                )
            )
        }
    }
}
