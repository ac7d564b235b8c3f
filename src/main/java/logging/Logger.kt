package logging

/**
 * The same logger as [Logger2], under the name some callers give it; its levels are Logger2's.
 */
interface Logger : Logger2 {

    fun setDeadmanStateProperty(property: Logger2.Property) = setProperty(property)

    /**
     * The properties that tell the inactivity (deadman) timer's state apart: the last key pressed
     * and whether the timer has fired.
     */
    object DeadmanStateProperty {
        fun LastKeyPressedProperty(key: String) = Logger2.Property.LastKeyPressedProperty(key)
        fun DeadmanActive(active: Boolean) = Logger2.Property.DeadmanStateProperty(active)
    }

    object LogLevel {
        @JvmField val DEBUG = Logger2.LogLevel.DEBUG
        @JvmField val INFO = Logger2.LogLevel.INFO
        @JvmField val WARN = Logger2.LogLevel.WARN
        @JvmField val ERROR = Logger2.LogLevel.ERROR
    }

    object Level {
        @JvmField val DEBUG = Logger2.LogLevel.DEBUG
        @JvmField val INFO = Logger2.LogLevel.INFO
        @JvmField val WARN = Logger2.LogLevel.WARN
        @JvmField val ERROR = Logger2.LogLevel.ERROR
    }
}
