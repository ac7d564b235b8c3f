package logging

/**
 * The same logger as [Logger2], under the name some callers give it; its levels are Logger2's.
 */
interface Logger : Logger2 {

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
