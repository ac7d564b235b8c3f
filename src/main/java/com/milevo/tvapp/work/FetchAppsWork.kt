/*
 * Runs the AppStateSource app-state fetch as a WorkManager job. A completed fetch becomes
 * Result.success(); an error is logged and becomes Result.failure(), so the Single given to
 * WorkManager never errors. createWork sets no scheduler, so the fetch runs on the recordingStream
 * that getBackgroundScheduler returns.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import app.home3.AppStateSource
import di.ChildWorkerFactory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import logging.Logger2
import app.streams.StreamProvider

class FetchAppsWork(
    context: Context,
    workerParams: WorkerParameters,
    private val fetchAppsUseCase: AppStateSource,
    private val scheduler: StreamProvider,
    private val logger: Logger2,
) : RxWorker(context, workerParams) {

    override fun getBackgroundScheduler(): Scheduler {
        return scheduler.recordingStream;
    }

    override fun createWork(): Single<Result> {
        return fetchAppsUseCase.getAppState()
            .doOnError {
                // The error is logged twice: first as an ERROR line tagged FetchAppsWork with the
                // throwable's text, then as the throwable itself.
                logger.log("FetchAppsWork", "FetchAppsWork - error during work - $it", Logger2.LogLevel.ERROR)
                logger.logThrowable(it)
            }
            .doOnComplete {
                setProgress(workDataOf("message" to "Complete"))
            }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
    }

    class FetchAppsWorkFactory(
        private val useCaseProvider: Provider<AppStateSource>,
        private val rxSchedulerProvider: Provider<StreamProvider>,
        private val loggerProvider: Provider<Logger2>,
    ) : ChildWorkerFactory {

        /**
         * Each worker gets its own provider reads, so the factory holds only the providers.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            val fetchAppsUseCase = useCaseProvider.get()
            val rxScheduler = rxSchedulerProvider.get()
            val logger = loggerProvider.get()

            return FetchAppsWork(appContext, params, fetchAppsUseCase, rxScheduler, logger)
        }
    }
}
