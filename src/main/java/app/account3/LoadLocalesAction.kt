/*
 * A no-argument callback that applies the locale carried by a restart event through the fragment's
 * language view model, using the fragment's context.
 */
package app.account3

import android.content.Context

class LoadLocalesAction(
  private val fragment: LanguageFragment,
  localeKey: LanguageViewModel.Event
) : () -> Unit {

  private val localeKey: LanguageViewModel.Event = localeKey

  override fun invoke() {
    val viewModel = fragment.languageConfigurationViewModel
    val context: Context = fragment.requireContext()
    // The stored event must be a RestartActivity; any other Event subtype makes this cast throw
    // ClassCastException.
    val locale = (localeKey as LanguageViewModel.Event.RestartActivity).locale

    viewModel.changeLocale(context, locale)
  }
}
