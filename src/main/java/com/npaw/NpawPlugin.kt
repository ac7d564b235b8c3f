package com.npaw

import android.content.Context
import com.npaw.analytics.app.AppAnalytics
import com.npaw.analytics.video.VideoAdapter
import com.npaw.balancer.Balancer
import com.npaw.balancer.BalancerOptions
import com.npaw.balancer.NPAWBalancer
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions

/**
 * The SDK for one app run: its analytics (the app session starts when the plugin is made) and
 * its CDN balancer.
 */
class NpawPlugin(accountCode: String, context: Context, val options: AnalyticsOptions) : NPAWBalancer {

    val balancerOptions = BalancerOptions()

    override val balancer: Balancer = Balancer(accountCode, balancerOptions)

    val core = CoreAnalytics(accountCode, options)

    val appAnalytics = AppAnalytics(context.applicationContext, options, core).apply {
        begin(context.javaClass.simpleName)
    }

    /** Starts the adapter of a new video, reported under this plugin's app session. */
    fun videoBuilder(): VideoAdapter.Builder = VideoAdapter.Builder(core, options)

    fun destroy() {
        appAnalytics.end()
    }
}
