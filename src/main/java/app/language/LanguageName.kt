/*
 * Turns a language code into its display name in the default locale, capitalising the first
 * letter; blank input is returned unchanged.
 */
package app.language

import java.util.Locale

fun String.formatLanguageName(): String {
    if (isNotBlank() && isNotEmpty()) {
        val locale = Locale(this)
        val displayLanguage = locale.displayLanguage
        return displayLanguage.replaceFirstChar { it.uppercaseChar() }
    }
    return this
}
