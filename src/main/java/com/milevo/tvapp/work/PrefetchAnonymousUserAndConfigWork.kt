/*
 * A WorkManager job that first requests consent, then checks the anonymous-session query and may
 * preload startup data through StartupDataLoader. createWork chains the consent request, the
 * session check and the optional load into one Rx pipeline. It logs any error and turns the
 * outcome into a WorkManager Result. The StreamProvider supplies the background scheduler the
 * chain runs on, and it is killed when the chain ends. The nested Factory builds the worker by
 * pulling each dependency from its provider.
 */
package com.milevo.tvapp.work

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.analytics2.AnalyticsTracker
import app.home3.AnonymousSessionQuery
import app.home3.ConfigRepoHolder
import app.home3.CurrentUserProvider
import app.home3.UserPlansSource
import app.home3.UserRepositoryConsumer
import app.playback.preload.StartupDataLoader
import app.streams.StreamProvider
import channels.ChannelListUseCase
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.playback.PlaybackManager
import contract.ConfigStore
import contract.ConsentProvider
import contract.UserProvider
import contract.UserSessionStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import javax.inject.Provider as DependencyProvider
import di.ChildWorkerFactory

/**
 * Factory below passes these arguments by position, so any change to this parameter order must be
 * made there too.
 */
internal class PrefetchAnonymousUserAndConfigWork(
    context: Context,
    workerParams: WorkerParameters,
    val analyticsManager: AnalyticsTracker,
    val userProvider: UserProvider,
    val playbackManager: PlaybackManager,
    val userCapabilitiesControllerProvider: UserSessionStore,
    val configProvider: ConfigStore,
    val anonymousAvailabilityHelper: ConsentProvider,
    val checkUserTokenExistsUseCase: AnonymousSessionQuery,
    val forceUserUpdateUseCase: UserRepositoryConsumer,
    val getUserOnceUseCase: CurrentUserProvider,
    val getChannelListOnceUseCase: ChannelListUseCase,
    val getPlansUseCase: UserPlansSource,
    val getConfigUseCase: ConfigRepoHolder,
    val NPAWHelper: NPAWHelper,
    val scheduler: StreamProvider,
    val logger: Logger2
) : RxWorker(context, workerParams) {

    /**
     * isNotAnonymous is subscribed only after the requestConsent Completable completes, and its
     * Boolean picks the branch; whichever branch runs, a normal finish yields Result.success().
     */
    override fun createWork(): Single<Result> {
        return anonymousAvailabilityHelper.requestConsent()
            .andThen(checkUserTokenExistsUseCase.isNotAnonymous())
            .flatMapCompletable {
                // Startup data is only loaded while anonymous access is available and a user token exists
                if(anonymousAvailabilityHelper.shouldShowConsent) {
                    // This branch is reached only when shouldShowConsent is true, so the load is
                    // skipped exactly when isNotAnonymous emitted false; for example, true loads
                    // and false completes at once.
                    if(!it && anonymousAvailabilityHelper.shouldShowConsent) {
                        Completable.complete()
                    } else {
                        // An error from the loader flows down to doOnError and ends the work as
                        // Result.failure().
                        StartupDataLoader.loadStartupData(
                            analyticsManager,
                            userProvider,
                            configProvider,
                            playbackManager,
                            userCapabilitiesControllerProvider,
                            forceUserUpdateUseCase,
                            getUserOnceUseCase,
                            getChannelListOnceUseCase,
                            getPlansUseCase,
                            getConfigUseCase,
                            NPAWHelper
                        )
                    }
                } else {
                    // When no consent prompt is required, nothing is loaded and the work still
                    // succeeds.
                    Completable.complete()
                }
            }
            .doOnError {
                // Logging is only a side effect; the error keeps flowing and becomes
                // Result.failure() further down.
                logger.log2("PrefetchAnonymousUserAndConfigWork", "PrefetchAnonymousUserAndConfigWork - error during work - $it", Logger2.LogLevel.ERROR)
                logger.logThrowable(it)
            }
            .doFinally {
                // This runs once after completion, error or disposal, so kill is reached even when
                // WorkManager stops the work early.
                scheduler.kill()
            }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
            .subscribeOn(getBackgroundScheduler())
            .observeOn(getBackgroundScheduler())
    }

    /**
     * RxWorker subscribes the Single from createWork on this scheduler, and the chain also applies
     * it through subscribeOn and observeOn.
     */
    override fun getBackgroundScheduler(): Scheduler = scheduler.eventStream

    class Factory(
        val analyticsManagerProvider: DependencyProvider<AnalyticsTracker>,
        val userProviderProvider: DependencyProvider<UserProvider>,
        val playbackManagerProvider: DependencyProvider<PlaybackManager>,
        val userCapabilitiesControllerProviderProvider: DependencyProvider<UserSessionStore>,
        val configProviderProvider: DependencyProvider<ConfigStore>,
        val anonymousAvailabilityHelperProvider: DependencyProvider<ConsentProvider>,
        val checkUserTokenExistsUseCaseProvider: DependencyProvider<AnonymousSessionQuery>,
        val forceUserUpdateUseCaseProvider: DependencyProvider<UserRepositoryConsumer>,
        val getUserOnceUseCaseProvider: DependencyProvider<CurrentUserProvider>,
        val getChannelListOnceUseCaseProvider: DependencyProvider<ChannelListUseCase>,
        val getPlansUseCaseProvider: DependencyProvider<UserPlansSource>,
        val getConfigUseCaseProvider: DependencyProvider<ConfigRepoHolder>,
        val rxSchedulerProvider: DependencyProvider<StreamProvider>,
        val npawHelperProvider: DependencyProvider<NPAWHelper>,
        val loggerProvider: DependencyProvider<Logger2>
    ) : ChildWorkerFactory {
        /**
         * Every provider is resolved on each create call, and npawHelperProvider comes before
         * rxSchedulerProvider to match the constructor order.
         */
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ) = PrefetchAnonymousUserAndConfigWork(
            appContext,
            params,
            analyticsManagerProvider.get(),
            userProviderProvider.get(),
            playbackManagerProvider.get(),
            userCapabilitiesControllerProviderProvider.get(),
            configProviderProvider.get(),
            anonymousAvailabilityHelperProvider.get(),
            checkUserTokenExistsUseCaseProvider.get(),
            forceUserUpdateUseCaseProvider.get(),
            getUserOnceUseCaseProvider.get(),
            getChannelListOnceUseCaseProvider.get(),
            getPlansUseCaseProvider.get(),
            getConfigUseCaseProvider.get(),
            npawHelperProvider.get(),
            rxSchedulerProvider.get(),
            loggerProvider.get(),
        )

    }

}
