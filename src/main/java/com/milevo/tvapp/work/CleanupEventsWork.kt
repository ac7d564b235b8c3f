/*
 * Runs the MediaRepoBinder event clean-up as a WorkManager job and turns its Completable into a
 * work Result. Completion becomes Result.success(); an error is logged and becomes
 * Result.failure(), so the Single handed to WorkManager never errors. Subscription and delivery
 * both stay on the recordingStream scheduler. The nested factory builds each worker from its
 * providers.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import di.ChildWorkerFactory
import app.epg.MediaRepoBinder
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import logging.Logger2
import app.streams.StreamProvider

internal class CleanupEventsWork(
    context: Context,
    workerParams: WorkerParameters,
    private val cleanUpEventsOlderThanSevenDaysUseCase: MediaRepoBinder,
    private val scheduler: StreamProvider,
    private val logger: Logger2,
) : RxWorker(context, workerParams) {

    /**
     * RxWorker subscribes to the Single from createWork on this scheduler; createWork names the
     * same recordingStream again.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return scheduler.recordingStream;
    }

    /**
     * doOnError sits before onErrorReturnItem, so the throwable is logged before it is replaced by
     * Result.failure().
     */
    override fun createWork(): Single<Result> {
        return cleanUpEventsOlderThanSevenDaysUseCase.clearAvailableEvents()
            .doOnError(logger::logThrowable)
            .doOnComplete {
                setProgress(workDataOf("message" to "Complete"))
            }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
            .subscribeOn(scheduler.recordingStream)
            .observeOn(scheduler.recordingStream)
    }

    class CleanupEventsWorkFactory(
        private val olderThanSevenDaysUseCaseProvider: Provider<MediaRepoBinder>,
        private val schedulerProvider: Provider<StreamProvider>,
        private val loggerProvider: Provider<Logger2>,
    ) : ChildWorkerFactory {

        /**
         * Every provider is read on each call; whether workers share instances depends on how the
         * providers are bound.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            val cleanUpEventsOlderThanSevenDaysUseCase = olderThanSevenDaysUseCaseProvider.get()
            val rxScheduler = schedulerProvider.get()
            val logger = loggerProvider.get()

            return CleanupEventsWork(
                appContext,
                params,
                cleanUpEventsOlderThanSevenDaysUseCase,
                rxScheduler,
                logger
            )
        }
    }
}
