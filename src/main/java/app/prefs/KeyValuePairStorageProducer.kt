package app.prefs

/**
 * The app preferences as the screens that write them name them.
 */
typealias KeyValuePairStorageProducer = AppPreferences
