package com.milevo.android.data.model

/**
 * The primary constructor is private, so outside code builds instances only through the
 * three-argument constructor.
 */
data class MinimalAppInfo private constructor(
    override val title: String,
    override val name: String,
    override val logoBlanco: String,
    private val quality: String?,
    override val parentalControl: Boolean?
) : MinimalSourceInfo {

    // Apps carry no quality or parental control info; both stay null
    constructor(title: String, name: String, logoBlanco: String) : this(title, name, logoBlanco, null, null)
}
