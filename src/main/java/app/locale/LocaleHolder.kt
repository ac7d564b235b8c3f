package app.locale

import contract.TextSource

/**
 * Holds the referrer of the last deep link ("unknown" until one arrives); the deep link manager
 * sets it and the stream loader reads it through [TextSource].
 */
class LocaleHolder : TextSource {
    var locale: String = "unknown"

    override fun getValue(): String = locale
}
