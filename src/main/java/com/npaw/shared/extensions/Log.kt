package com.npaw.shared.extensions

/**
 * The SDK's loggers, one per part, and the level they share.
 */
object Log {

    enum class Level { SILENT, ERROR, WARNING, INFO, DEBUG, VERBOSE }

    @Volatile
    var level: Level = Level.ERROR

    val analyticsLogger = Logger("NpawAnalytics")

    val p2pLogger = Logger("NpawP2P")

    val balancerLogger = Logger("NpawBalancer")
}
