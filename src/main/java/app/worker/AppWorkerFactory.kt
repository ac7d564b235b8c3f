package app.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import di.ChildWorkerFactory
import javax.inject.Provider
import logging.Logger2

/**
 * The application's WorkerFactory: maps each worker class to the provider of its
 * ChildWorkerFactory. For a class it does not know it returns null, so WorkManager falls back to
 * its default factory.
 */
class AppWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, Provider<*>>,
    private val logger: Logger2,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories.entries
            .firstOrNull { (workerClass, _) -> workerClass.name == workerClassName }
            ?.value
        if (provider == null) {
            logger.log2(TAG, "no factory for $workerClassName", Logger2.LogLevel.WARN)
            return null
        }
        val factory = provider.get() as ChildWorkerFactory
        return factory.create(appContext, workerParameters)
    }

    companion object {
        private const val TAG = "AppWorkerFactory"
    }
}
