/*
 * Supplies the objects whose tagged values feed the params repository: the options, the app
 * analytics and its params, and the core and its params.
 */
package com.npaw.analytics.app.params

import com.npaw.analytics.app.AppAnalytics
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.core.params.repository.ParamsProviders

class AppParamsProvider(
    private val analyticsOptions: AnalyticsOptions,
    private val core: CoreAnalytics,
    private val appAnalytics: AppAnalytics
) : ParamsProviders {

    /**
     * A new list is built on each read, so it picks up the current appParams and coreParams
     * references.
     */
    override val providers: List<Any>
        get() = mutableListOf<Any>().apply {
            add(analyticsOptions)
            add(appAnalytics)
            add(appAnalytics.appParams)
            add(core)
            add(core.coreParams)
        }
}
