/*
 * Returns the source that reports whether parental control is enabled. When the input flag is
 * false, the settings status call runs first, and the enabled check follows only after it
 * completes.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function

class ParentalControlLoader constructor(
    val source: ParentalControlSources
) : Function<Boolean, Any> {
    override fun apply(originalParentalControl: Boolean): Any {
        val parentalControlSource =
            if (originalParentalControl) {
                source.parentalControlSettingsRepository.isParentalControlEnabled()
            } else {
                // If the status call fails, the enabled check never runs and the error is passed
                // on.
                source.parentalControlSettingsRepository.getParentalControlSettingsStatus()
                    .andThen(
                        source.parentalControlSettingsRepository.isParentalControlEnabled()
                    )
            }
        return parentalControlSource
    }
}
