package com.milevo.android.data.model

/**
 * One media suggestion, with id kept private and title and channel readable.
 */
data class AutocompleteMediasItem (

        private var id: String?,
        var title: String?,
        var channel: String?
)
