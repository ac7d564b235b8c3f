/*
 * Callback that posts Finish to the view model's state.
 */
package app.account3

class FinishEventAction(val languageViewModel: LanguageViewModel) : () -> Unit {
    override fun invoke() {
        languageViewModel.mutableState.setValue(LanguageViewModel.Event.Finish)
    }
}
