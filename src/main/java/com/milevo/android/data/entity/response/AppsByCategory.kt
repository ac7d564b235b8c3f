/*
 * Groups a media category with the list of apps that belong to it.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.model.App
import com.milevo.android.data.model.MediaCategory

data class AppsByCategory(
    val apps : List<App>,
    val category: MediaCategory
)
