/*
 * Runs the future-events fetch of FetchEventsDependencies as a WorkManager job and maps its
 * Completable to a work Result. Completion becomes Result.success(); an error is logged and
 * becomes Result.failure(), so WorkManager never sees an exception. The fetch is subscribed on the
 * eventStream scheduler and its result is delivered on recordingStream. The nested factory builds
 * each worker from its providers.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import di.ChildWorkerFactory
import app.epg.FetchEventsDependencies
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import logging.Logger2
import app.streams.StreamProvider

class FetchFutureEventsWork(
    context: Context,
    workerParams: WorkerParameters,
    private val fetchFutureEventsUseCase: FetchEventsDependencies,
    private val scheduler: StreamProvider,
    private val logger: Logger2,
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // The property is read on every run; subscribeOn below starts its work on eventStream and
        // observeOn moves the terminal signal to recordingStream.
        return fetchFutureEventsUseCase.futureEventsToMediaRepository
            .doOnError {
                logger.log("FetchFutureEventsWork", "FetchFutureEventsWork - error during work - $it", Logger2.LogLevel.ERROR)
                logger.logThrowable(it)
            }
            .doOnComplete {
                setProgress(workDataOf("message" to "Complete"))
            }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
            .subscribeOn(scheduler.eventStream)
            .observeOn(scheduler.recordingStream)
    }

    /**
     * This matches the subscribeOn in createWork, so the fetch starts on eventStream either way.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return scheduler.eventStream
    }

    class FetchFutureEventsWorkFactory(
        private val provider: Provider<FetchEventsDependencies>,
        private val rxSchedulerProvider: Provider<StreamProvider>,
        private val loggerProvider: Provider<Logger2>,
    ) : ChildWorkerFactory {

        /**
         * Every provider is read on each call, so the factory holds only the providers.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            val fetchFutureEventsUseCase = provider.get()
            val rxScheduler = rxSchedulerProvider.get()
            val logger = loggerProvider.get()

            return FetchFutureEventsWork(
                appContext,
                params,
                fetchFutureEventsUseCase,
                rxScheduler,
                logger
            )
        }
    }
}
