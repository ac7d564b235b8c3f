/*
 * Sends Logger2 calls to Firebase Crashlytics. INFO, WARN and ERROR messages become log lines
 * prefixed with a level letter, throwables are recorded as exceptions, and properties become
 * custom keys or the user id.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2 as Logger

class CrashlyticsLogger :
    Logger {

    override fun log(tag: String, message: String, level: Logger.LogLevel) {
        val levelChar = levelChars[level]

        // Only INFO, WARN and ERROR reach Crashlytics; WARN with tag Net and message timeout logs
        // "W/Net: timeout".
        when (level) {
            Logger.LogLevel.INFO, Logger.LogLevel.WARN, Logger.LogLevel.ERROR -> getCrashlytics().log(
                "$levelChar/$tag: $message"
            )
            else -> {}
        }
    }

    override fun logThrowable(throwable: Throwable) {
        getCrashlytics().recordException(throwable)
    }

    override fun setProperty(property: Logger.Property) {
        when (property) {
            is Logger.Property.BooleanProperty -> getCrashlytics().setCustomKey(property.key, property.value)
            is Logger.Property.EmptyProperty -> getCrashlytics().setCustomKey(null, 0)
            is Logger.Property.StringProperty -> getCrashlytics().setCustomKey(property.key, property.property)
            is Logger.Property.ResetProperty -> getCrashlytics().setCustomKey(null, 0L)
            is Logger.Property.UserIdProperty -> getCrashlytics().setUserId(property.property)
        }
    }

    /**
     * A level absent from this map would print its letter as null.
     */
    val levelChars = mapOf(
        Logger.LogLevel.DEBUG to 'D',
        Logger.LogLevel.INFO to 'I',
        Logger.LogLevel.WARN to 'W',
        Logger.LogLevel.ERROR to 'E',
    )

    /**
     * Looks up the shared instance on every call instead of keeping a reference.
     */
    fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
