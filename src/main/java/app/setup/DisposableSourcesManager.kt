package app.setup

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.login.google.StartupTask
import app.repository.CacheClearable
import io.reactivex.rxjava3.core.Completable

class DisposableSourcesManager constructor(
    private val disposableSources: Set<@JvmSuppressWildcards CacheClearable>,
    val analyticsManager: AnalyticsTracker,
) {

    /**
     * Chains the clear tasks of all [disposableSources] with the follow-up steps: all scheduled
     * work is cancelled, pending analytics are flushed, and the cache directory is deleted (an
     * error there is ignored).
     */
    fun clearState(context: Context): Completable {
        // clearCache is called on every source as soon as this method runs. An empty set gives an
        // empty list.
        val clearTasks = disposableSources.map { it.clearCache() }
        return Completable.merge(clearTasks)
            .andThen(Completable.fromCallable(StartupTask(context, 1)))
            .andThen(Completable.fromCallable { analyticsManager.flush() })
            .andThen(Completable.fromCallable(StartupTask(context, 0)).onErrorComplete())
    }

}
