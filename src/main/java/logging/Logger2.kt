/*
 * Defines a logging interface whose many aliases come down to three abstract calls: log for tagged
 * messages, logThrowable for errors and setProperty for key-value state. An implementation needs
 * only those three, and every other method has a default that forwards to one of them. Properties
 * are typed objects that carry a fixed key with a string or boolean value. track turns screen
 * traces into properties.
 */
package logging

import android.os.Build

interface Logger2 {

    fun setProperty(property: Property)

    /**
     * log2 forwards its arguments unchanged, and like log it defaults to DEBUG.
     */
    fun log2(tag: String, message: String, severity: LogLevel = LogLevel.DEBUG) = log(tag, message, severity)

    fun log(tag: String, message: String, level: LogLevel = LogLevel.DEBUG)

    fun logThrowable(t: Throwable)

    /**
     * logException, recordException, error, logError(Throwable) and log(Throwable) all forward
     * unchanged to logThrowable. Overriding one of them changes only the callers of that name.
     */
    fun logException(t: Throwable) = logThrowable(t)

    fun recordException(t: Throwable) = logThrowable(t)

    fun error(t: Throwable) = logThrowable(t)

    fun logError(t: Throwable) = logThrowable(t)

    fun log(t: Throwable) = logThrowable(t)

    fun logError(tag: String, message: String) = log(tag, message, LogLevel.ERROR)

    fun debug(tag: String, message: String) = log(tag, message, LogLevel.DEBUG)

    fun i(tag: String, message: String) = log(tag, message, LogLevel.INFO)

    fun property(property: Property) = setProperty(property)

    /**
     * Same as setProperty; it accepts any property, not only the deadman one.
     */
    fun setDeadmanStateProperty(property: Property) = setProperty(property)

    /**
     * The properties that tell the inactivity (deadman) timer's state apart: the last key pressed
     * and whether the timer has fired.
     */
    object DeadmanStateProperty {
        // Only builds the property; the caller still has to pass it to setProperty.
        fun LastKeyPressedProperty(key: String) = Property.LastKeyPressedProperty(key)
        fun DeadmanActive(active: Boolean) = Property.DeadmanStateProperty(active)
    }

    /**
     * The when is exhaustive over the sealed Trace, so a new Trace subclass must add a branch
     * here.
     */
    fun track(trace: Trace) = when (trace) {
        is Trace.PilotoVisibility -> setProperty(Property.PilotActiveProperty(trace.visible))
    }

    /**
     * Java callers and callers without a logger at hand; a null level logs at DEBUG.
     */
    companion object LoggerCompanion {
        @JvmStatic
        fun log(logger: Logger2?, tag: String, message: String, level: LogLevel?) {
            // A null logger drops the message without any output.
            logger?.log(tag, message, level ?: LogLevel.DEBUG)
        }
    }

    /**
     * The levels under their short name, for callers that write Level.WARN.
     */
    object Level {
        @JvmField val DEBUG = LogLevel.DEBUG
        @JvmField val INFO = LogLevel.INFO
        @JvmField val WARN = LogLevel.WARN
        @JvmField val ERROR = LogLevel.ERROR
    }

    /**
     * What the screens report on; each trace is kept as the property it stands for.
     */
    sealed class Trace {
        class PilotoVisibility(val visible: Boolean) : Trace()
    }

    enum class LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Subclasses fix the key string, and a StringProperty or BooleanProperty built directly may
     * have a null key.
     */
    sealed class Property {
        open class StringProperty(val key: String?, val property: String) : Property()
        open class BooleanProperty(val key: String?, val value: Boolean) : Property()
        class EmptyProperty : Property()
        class ResetProperty : Property()
        /**
         * Build.DEVICE and Build.MODEL are read each time one of these properties is constructed.
         */
        class DeviceNameProperty : StringProperty("device:device", Build.DEVICE)
        class DeviceModelProperty : StringProperty("device:model", Build.MODEL)
        class UserIdProperty(userId: String) : StringProperty("app:user_id", userId)
        class LastKeyPressedProperty(key: String) : StringProperty("app:last_key_pressed", key)
        class CurrentScreenProperty(screen: String) : StringProperty("app:current_active_screen", screen)
        class PilotActiveProperty(active: Boolean) : BooleanProperty("app:piloto_active", active)
        class LastPlaybackEventProperty(event: String) : StringProperty("app:last_playback_event_played", event)
        class CurrentPlaybackProperty(event: String) : StringProperty("app:current_playback", event)
        class NetworkStatusProperty(status: String) : StringProperty("app:network_status", status)
        class NetworkCapabilitiesProperty(capabilities: String) : StringProperty("app:network_capabilities", capabilities)
        /**
         * Same key and value type as the property made by DeadmanStateProperty.DeadmanActive.
         */
        class DeadmanStateProperty(state: Boolean) : BooleanProperty("app:deadman_state", state)
    }
}
