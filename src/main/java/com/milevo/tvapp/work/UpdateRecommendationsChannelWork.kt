/*
 * A periodic WorkManager job that loads sliders for the user's carrier and groups them into
 * recommendation rows with SliderRowMapper. Each row then goes to BackgroundTask and, after that,
 * to DeferredAction. createWork maps success to Result.success(), and any error is logged and
 * becomes Result.failure(). The companion Scheduler enqueues the job as unique periodic work, and
 * Factory builds instances from DI providers.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.epg.SliderListLoader
import app.epg.SlidersWithChannel
import app.epg.SliderRepositories
import app.repository.BackgroundTask
import com.milevo.android.data.model.Slider
import contract.StringResolver
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import logging.Logger2
import java.util.concurrent.TimeUnit
import javax.inject.Provider as DependencyProvider
import di.ChildWorkerFactory
import worker.DeferredAction

class UpdateRecommendationsChannelWork(
    val context: Context,
    workerParams: WorkerParameters,
    val getRecommendationsUseCase: SliderRepositories,
    val stringProvider: StringResolver,
    val logger: Logger2
) : RxWorker(context, workerParams) {

    /**
     * The carrier id feeds SliderListLoader, and the result passes through SlidersWithChannel
     * before being cast to a List<Slider> for SliderRowMapper. The Pair from each BackgroundTask
     * call supplies the Long and the row to DeferredAction. An exception anywhere in the chain,
     * including a failed cast, is logged and turned into Result.failure().
     */
    override fun createWork(): Single<Result> {
        // flatMapSingle handles rows concurrently, so rows can reach DeferredAction in any order,
        // and one failing row fails the whole work. The completion log runs whether the chain
        // succeeds, fails or is disposed.
        return getRecommendationsUseCase
            .userRepository
            .getCarrier().map { it.id }
            .flatMap { SliderListLoader(getRecommendationsUseCase).apply(it) as Single<Any> }
            .map(SlidersWithChannel)
            .map { it as List<Slider> }
            .map(SliderRowMapper(this))
            // emit each recommendation row on its own
            .flattenAsFlowable(RowIdentity)
            .flatMapSingle { row -> Single.fromCallable { BackgroundTask(this, row, 4).call() as Pair<Long, RecommendationRow> } }
            .flatMapCompletable { Completable.fromAction(DeferredAction(this, it.first, it.second)) }
            .doFinally { Logger2.log(logger, "UpdateRecommendationsChannelWork", "UpdateRecommendationsChannelWork - workCompleted", null) }
            .toSingleDefault(Result.success())
            .doOnError(logger::logThrowable)
            .onErrorReturnItem(Result.failure())

    }

    /**
     * isDefault defaults to true, and SliderRowMapper never sets it, so every row it builds is a
     * default row.
     */
    data class RecommendationRow(
        val tag: String,
        val recommendations: List<Recommendation>,
        val isDefault: Boolean = true,
    )
    /**
     * Identity mapper for flattenAsFlowable: the list comes back unchanged, so each
     * RecommendationRow is emitted as a separate item.
     */
    object RowIdentity : Function<List<RecommendationRow>, List<RecommendationRow>> {
        override fun apply(row: List<RecommendationRow>): List<RecommendationRow> = row
    }

    /**
     * Only eventId and image may be null; SliderRowMapper fills title and description with
     * fallbacks.
     */
    data class Recommendation(
        val id: String,
        val eventId: String?,
        val title: String,
        val description: String,
        val image: String?
    )

    class Factory(
        val useCaseProvider: DependencyProvider<SliderRepositories>,
        val stringProviderProvider: DependencyProvider<StringResolver>,
        val loggerProvider: DependencyProvider<Logger2>
    ) : ChildWorkerFactory {
        /**
         * All three providers are resolved again on every create call.
         */
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ) =
            UpdateRecommendationsChannelWork(
                appContext,
                params,
                useCaseProvider.get(),
                stringProviderProvider.get(),
                loggerProvider.get()
            )
    }

    companion object {
        /**
         * Shared instance used by enqueue.
         */
        val scheduler = Scheduler()

        /** Schedules the periodic update (InitializeProgramsReceiver calls it when the TV asks). */
        fun enqueue(context: Context) = scheduler.schedule(context)
    }

    class Scheduler {
        fun schedule(context: Context) {
            // The work runs only while a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // REPLACE cancels any existing work with this unique name and enqueues the new
            // request. Each call therefore restarts the 30-minute period instead of adding a
            // second job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "UpdateRecommendationsChannelWork",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequestBuilder<UpdateRecommendationsChannelWork>(
                    30,
                    TimeUnit.MINUTES
                )
                    .setConstraints(constraints)
                    .addTag("UpdateRecommendationsChannelWork")
                    .build()
            )
        }
    }
}
