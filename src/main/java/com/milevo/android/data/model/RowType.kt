package com.milevo.android.data.model

/**
 * The kind of a start-page row, read from its section's type: a plain list of shows, a corner
 * (themed content section) or a mix.
 */
enum class RowType { Shows, Corner, Mix }
