package com.milevo.android.data.model

/**
 * One channel suggestion, with channelCode kept private and id and title readable.
 */
data class AutocompleteChannelItem (

        var id: String?,
        var title: String?,
        private var channelCode: String?
)
