/*
 * Holds the list of add-on details returned for a user.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.entity.user.AddonDetailEntity

data class UserAddonsResponse(
    val addons: List<AddonDetailEntity>
)
