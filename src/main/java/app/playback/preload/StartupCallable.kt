package app.playback.preload

import app.analytics2.AnalyticsTracker
import app.playback.preload.StartupDataLoader.StartupData
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.playback.PlaybackManager
import contract.ConfigStore
import contract.UserProvider
import contract.UserSessionStore
import io.reactivex.rxjava3.functions.Action

/**
 * Puts the startup data in place: the user, the config, the user's session (channels and plans,
 * which give the playback permissions), the channel line-up of the playback manager and the
 * user and plans the NPAW analytics report.
 */
class StartupCallable(
    private val userProvider: UserProvider,
    private val data: StartupData,
    private val configProvider: ConfigStore,
    private val analyticsManager: AnalyticsTracker,
    private val playbackManager: PlaybackManager,
    private val npawHelper: NPAWHelper,
    private val userCapabilitiesControllerProvider: UserSessionStore,
) : Action {
    override fun run() {
        userProvider.setUser(data.user)
        configProvider.saveConfig(data.config)
        userCapabilitiesControllerProvider.saveUserSession(data.user, data.channels, data.plans)
        playbackManager.channelManager.updateChannelList(data.channels)
        npawHelper.user = data.user
        npawHelper.extraPlanIds = data.plans.map { it.id }
        analyticsManager.identifyUser(data.user)
    }
}
