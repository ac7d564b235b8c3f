package app.setup

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.repository.CacheClearable

class DisposableSourcesManager constructor(
    private val disposableSources: Set<@JvmSuppressWildcards CacheClearable>,
    val analyticsManager: AnalyticsTracker,
) {

    /**
     * Chains the clear tasks of all [disposableSources] with the follow-up steps.
     */
    fun buildInitializer(context: Context): uh.a_2 {
        // clearCache is called on every source as soon as this method runs. An empty set gives an
        // empty list.
        val clearTasks = disposableSources.map { it.clearCache() }
        return bi.l_2(clearTasks)
            .c(bi.h_2(ld.a_2(context, 1), 1))
            .c(bi.h_2(i5.h_2(this, 6), 1))
            .c(bi.n_2(bi.h_2(i5.h_2(context, 5), 1)))
    }

}
