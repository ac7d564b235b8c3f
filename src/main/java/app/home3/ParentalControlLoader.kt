package app.home3

class ParentalControlLoader constructor(
    val source: ParentalControlSources
) : wh.e<Boolean, Any> {
    override fun apply(originalParentalControl: Boolean): Any {
        // A true flag reads the enabled state directly; a false one chains it after the
        // settings-status call via d.
        val parentalControlSource =
            if (originalParentalControl) {
                source.parentalControlSettingsRepository.isParentalControlEnabled()
            } else {
                source.parentalControlSettingsRepository.getParentalControlSettingsStatus()
                    .d(
                        source.parentalControlSettingsRepository.isParentalControlEnabled()
                    )
            }
        return parentalControlSource
    }
}
