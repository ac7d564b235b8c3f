/*
 * Groups advanced search results into channels, shows and apps, and any of the three may be null.
 */
package com.milevo.android.data.model

data class AdvancedSearchResult (

    var channels: SearchChannels?,
    var shows: SearchShows?,
    var apps: SearchApps?

)
