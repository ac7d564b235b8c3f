/*
 * Read-only fields shared by MinimalAppInfo and MinimalChannelInfo, where parentalControl may be
 * null.
 */
package com.milevo.android.data.model

interface MinimalSourceInfo {

    val name: String
    val title: String
    val logoBlanco: String

    val parentalControl: Boolean?

}
