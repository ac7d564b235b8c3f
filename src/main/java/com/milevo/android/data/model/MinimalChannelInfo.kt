/*
 * Channel form of MinimalSourceInfo, adding private quality and id fields to the shared ones.
 */
package com.milevo.android.data.model

data class MinimalChannelInfo(
    override val title: String,
    override val name: String,
    override val logoBlanco: String,
    private val quality: String?,
    private val id: String,
    override val parentalControl: Boolean?
) : MinimalSourceInfo
