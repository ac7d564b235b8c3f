package com.npaw.core.util.extensions

/**
 * The log level the app picks for the SDK when it initializes it.
 */
object Log {
    enum class Level { SILENT, ERROR, WARNING, INFO, DEBUG, VERBOSE }
}
