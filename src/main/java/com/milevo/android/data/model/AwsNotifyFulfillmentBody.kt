package com.milevo.android.data.model

/**
 * Pairs a user id with a receipt id, and both fields are private and mutable.
 */
data class AwsNotifyFulfillmentBody (

        private var userId: String,
        private var receiptId:  String
)
