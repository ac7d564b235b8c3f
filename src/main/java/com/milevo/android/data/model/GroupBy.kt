package com.milevo.android.data.model

/**
 * How the shows of a CalviBex list are grouped. key() is the JSON key that holds a group's value
 * in the backend's grouped lists; title is the label of groups that need no look-up.
 */
enum class GroupBy(private val jsonKey: String, val title: String) {
    Category("category", "Category"),
    Gender("genre", "Genre"),
    Date("date", "Date"),
    IntraCategory("intraCategory", "Category"),
    PendingRecord("pendingRecord", "Pending recordings"),
    WatchLaterRecord("watchLater", "Watch later"),
    Unknown("", "");

    fun key(): String = jsonKey
}
