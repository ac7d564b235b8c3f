/*
 * Fetches today's EPG as a WorkManager job and publishes its progress through EpgStateHolder. The
 * input flag skip_saving_if_response_from_cache is passed to the EpgSyncDependencies call.
 * FETCHING_EPG is sent on subscribe and EPG_LOADED when the stream ends. Errors are logged and
 * then swallowed, so the job reports success. The nested factory builds each worker from its
 * providers.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import di.ChildWorkerFactory
import app.epg.EpgSyncDependencies
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import logging.Logger2
import app.playback.preload.EpgStateHolder
import app.streams.StreamProvider

data class FetchTodaysEpgWork(
    val context: Context,
    val workerParams: WorkerParameters,
    private val fetchTodaysEpgAndUpdateInternalDatabaseUseCase: EpgSyncDependencies,
    private val scheduler: StreamProvider,
    private val logger: Logger2,
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // Only a real Boolean counts: a missing key or another type, such as the String "true",
        // gives false.
        val skipSavingIfResponseFromCache = inputData.keyValueMap["skip_saving_if_response_from_cache"]
            .let { if (it is Boolean) it else false }
        // onErrorComplete below turns any error into completion, so toSingleDefault returns
        // Result.success() even after a failed fetch and the failure shows only in the log.
        return fetchTodaysEpgAndUpdateInternalDatabaseUseCase.invoke(skipSavingIfResponseFromCache)
            .doOnError {
                logger.log("FetchTodaysEpgWork", "FetchTodaysEpgWork - error during work - $it", Logger2.LogLevel.ERROR)
                logger.logThrowable(it)
            }
            .doOnComplete {
                setProgress(workDataOf("message" to "Complete"))
            }
            .doOnSubscribe { EpgStateHolder.stateFlow.onNext(EpgStateHolder.EpgStatus.FETCHING_EPG) }
            // EPG_LOADED once the fetch ends, saved or failed, so the screens waiting on it go on.
            .doFinally {
                // doFinally also runs when the work is cancelled and disposed, so EPG_LOADED is
                // published then too.
                logger.log("FetchTodaysEpgWork", "FetchTodaysEpgWork - workCompleted")
                EpgStateHolder.stateFlow.onNext(EpgStateHolder.EpgStatus.EPG_LOADED)
            }
            .onErrorComplete()
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
    }

    /**
     * createWork has no subscribeOn, so RxWorker starts the fetch on this eventStream scheduler.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return scheduler.eventStream;
    }

    class FetchTodaysEpgWorkFactory(
        private val provider: Provider<EpgSyncDependencies>,
        private val rxSchedulerProvider: Provider<StreamProvider>,
        private val loggerProvider: Provider<Logger2>,
    ) : ChildWorkerFactory {

        /**
         * Every provider is read on each call, so the factory holds only the providers.
         */
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            val fetchTodaysEpgUseCase = provider.get()
            val rxScheduler = rxSchedulerProvider.get()
            val logger = loggerProvider.get()

            return FetchTodaysEpgWork(
                appContext,
                params,
                fetchTodaysEpgUseCase,
                rxScheduler,
                logger
            )
        }
    }
}
