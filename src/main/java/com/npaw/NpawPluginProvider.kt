package com.npaw

import android.content.Context
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log
import com.npaw.shared.extensions.Log as SdkLog

/**
 * Holds the one NpawPlugin of the app, from initialize until destroy.
 */
object NpawPluginProvider {

    @Volatile
    private var instance: NpawPlugin? = null

    @JvmStatic
    fun getInstance(): NpawPlugin? = instance

    /**
     * A second call replaces the plugin, ending the previous one's app session.
     */
    @JvmStatic
    @Synchronized
    fun initialize(accountCode: String, context: Context, options: AnalyticsOptions, logLevel: Log.Level = Log.Level.ERROR) {
        SdkLog.level = SdkLog.Level.valueOf(logLevel.name)
        instance?.destroy()
        instance = NpawPlugin(accountCode, context, options)
    }

    @JvmStatic
    @Synchronized
    fun destroy() {
        instance?.destroy()
        instance = null
    }
}
