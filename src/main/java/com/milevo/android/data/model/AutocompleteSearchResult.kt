package com.milevo.android.data.model

/**
 * An autocomplete response with channel and media suggestions, and either list may be null.
 */
data class AutocompleteSearchResult (

        var channels: List<AutocompleteChannelItem>?,
        var medias: List<AutocompleteMediasItem>?
)
