package com.npaw.shared.extensions

/**
 * A tagged logger of the SDK. Messages go to android.util.Log when Log.level lets them through.
 */
class Logger(private val tag: String) {

    fun error(message: String) = log(Log.Level.ERROR, message)

    fun warn(message: String) = log(Log.Level.WARNING, message)

    fun info(message: String) = log(Log.Level.INFO, message)

    fun debug(message: String) = log(Log.Level.DEBUG, message)

    fun verbose(message: String) = log(Log.Level.VERBOSE, message)

    private fun log(level: Log.Level, message: String) {
        // SILENT is the lowest level, so with it set nothing passes.
        if (Log.level == Log.Level.SILENT || level.ordinal > Log.level.ordinal) return
        when (level) {
            Log.Level.ERROR -> android.util.Log.e(tag, message)
            Log.Level.WARNING -> android.util.Log.w(tag, message)
            Log.Level.INFO -> android.util.Log.i(tag, message)
            Log.Level.DEBUG -> android.util.Log.d(tag, message)
            else -> android.util.Log.v(tag, message)
        }
    }
}
