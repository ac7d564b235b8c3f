package app.work

/**
 * The tags of the periodic work the home screen schedules. Their work is cancelled before it is
 * scheduled again, so the intervals and constraints of the new requests apply.
 */
object WorkNames {
    val workNames = listOf(
        "FetchFutureEventsWork",
        "CleanupEventsWork",
        "FetchAppsWork",
    )
}
