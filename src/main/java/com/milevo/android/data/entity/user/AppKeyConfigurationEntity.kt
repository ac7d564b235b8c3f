/*
 * Pairs an integer key code with an Android package name.
 */
package com.milevo.android.data.entity.user

class AppKeyConfigurationEntity (
    val keyCode: Int,
    val packageName: String
)
