package com.npaw.core.util

import android.content.Context

object Utils {

    /**
     * The application's label, or its package name when it has none.
     */
    @JvmStatic
    fun getApplicationName(context: Context): String {
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        return label.ifEmpty { context.packageName }
    }
}
