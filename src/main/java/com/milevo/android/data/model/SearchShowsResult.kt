package com.milevo.android.data.model

/**
 * The shows a search found in one category; category is null when the category of the shows is
 * not among the known ones.
 */
data class SearchShowsResult(
    val category: MediaCategory?,
    val events: List<Event>
)
