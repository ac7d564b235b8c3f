/*
 * Chains the startup loads. It forces a user refresh, reads the user once, then fetches channels,
 * plans and config together and packs them into StartupData. That data goes to StartupCallable
 * inside a Completable, and ErrorMapper runs once the whole chain completes. A failure at any step
 * ends the returned Completable with that error, and later steps do not run.
 */
package app.playback.preload

import app.analytics2.AnalyticsTracker
import app.home3.ConfigRepoHolder
import app.home3.CurrentUserProvider
import app.home3.UserPlansSource
import app.home3.UserRepositoryConsumer
import channels.ChannelListUseCase
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Config
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.playback.PlaybackManager
import contract.ConfigStore
import contract.UserProvider
import contract.UserSessionStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles

object StartupDataLoader {

    /**
     * Everything StartupCallable receives, gathered once the user is known.
     */
    class StartupData(
        val user: User,
        val channels: List<ChannelListItem>,
        val plans: List<UserPlan>,
        val config: Config,
    )

    private class StartupDataMapper(
        private val userProvider: UserProvider,
        private val configProvider: ConfigStore,
        private val analyticsManager: AnalyticsTracker,
        private val playbackManager: PlaybackManager,
        private val npawHelper: NPAWHelper,
        private val userCapabilitiesControllerProvider: UserSessionStore,
    ) : Function<StartupData, Completable> {
        /**
         * fromAction defers StartupCallable until subscription; the Completable completes when it
         * returns and fails with whatever it throws.
         */
        override fun apply(data: StartupData): Completable = Completable.fromAction(
            StartupCallable(
                userProvider,
                data,
                configProvider,
                analyticsManager,
                playbackManager,
                npawHelper,
                userCapabilitiesControllerProvider,
            )
        )
    }

    /**
     * firstOrError takes only the channel list's first emission and fails if that stream completes
     * empty; zip fails as soon as any of its three sources fails.
     */
    private class UserDataMapper(
        private val channelListUseCase: ChannelListUseCase,
        private val plansSource: UserPlansSource,
        private val configRepo: ConfigRepoHolder,
    ) : Function<User, Single<StartupData>> {
        // Channels, plans and config are loaded together and combined with the user
        override fun apply(user: User): Single<StartupData> =
            Singles.zip(
                channelListUseCase.getChannelList(false, user = user).firstOrError(),
                plansSource.getUserPlans(),
                configRepo.configRepository.getConfig(),
            ).map(
            StartupDataFactory(user),
        )
    }

    /**
     * andThen subscribes to getUser only after forceUpdateUser completes, and no step runs until
     * the returned Completable is subscribed.
     */
    fun loadStartupData(
        analyticsManager: AnalyticsTracker,
        userProvider: UserProvider,
        configProvider: ConfigStore,
        playbackManager: PlaybackManager,
        userCapabilitiesControllerProvider: UserSessionStore,
        forceUserUpdateUseCase: UserRepositoryConsumer,
        getUserOnceUseCase: CurrentUserProvider,
        getChannelListOnceUseCase: ChannelListUseCase,
        getPlansUseCase: UserPlansSource,
        getConfigUseCase: ConfigRepoHolder,
        npawHelper: NPAWHelper,
    ): Completable = forceUserUpdateUseCase.userRepository.forceUpdateUser().andThen(getUserOnceUseCase.getUser())
        .flatMap(UserDataMapper(getChannelListOnceUseCase, getPlansUseCase, getConfigUseCase))
        .flatMapCompletable(
            StartupDataMapper(
                userProvider,
                configProvider,
                analyticsManager,
                playbackManager,
                npawHelper,
                userCapabilitiesControllerProvider,
            )
        )
        .doOnComplete(ErrorMapper)

    /**
     * Set by StartupCallable once the loaded user, channels, plans and config are in place.
     */
    var initialized = false
}
