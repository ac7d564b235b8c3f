/*
 * Picks the MigrationState the splash screen moves to once it is known whether a user exists, and
 * posts it once as an Event2 on the host's mutableResults. The choice depends on the startApp
 * sponsorship check, deep-link launch, the need for consent and a stored locale key.
 */
package app.launch

import android.content.Context
import android.content.Intent
import app.channels.ChannelScreenActions
import app.migration.MigrationState
import app.playback.preload.isChannelDeepLink
import app.playback.preload.isVodDeepLink
import viewmodel.Event2

internal class LaunchStateUpdater(
    intent: Intent,
    context: Context,
    host: SplashViewModel,
) : (Boolean) -> Unit {

    private val intent = intent

    private val context = context

    private val host = host

    override fun invoke(userExists: Boolean) {
        val intent = intent
        val context = context
        val isLaunchingViaDeepLink = intent.isChannelDeepLink(context) || intent.isVodDeepLink(context)

        // The result is Cancelled only when startApp is sponsored and the launch is not a channel
        // or VOD deep link; a deep link always gives InProgress.
        val adsShowAreaNotVisited = host.adManager.isSponsored(ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget("startApp")) && !isLaunchingViaDeepLink
        val status = if (adsShowAreaNotVisited) MigrationState.Cancelled else MigrationState.InProgress
        val finalStatus = if (userExists) {
            status
        } else {
            // With no user, consent needed and no custom_locale_iso key gives Completed, consent
            // with the key falls back to status, and no consent gives NotStarted.
            when {
                host.anonymousAvailabilityHelper.shouldShowConsent -> {
                    when {
                        !host.keyValuePairStorage.contains("custom_locale_iso") -> MigrationState.Completed
                        else -> status
                    }
                }
                else -> MigrationState.NotStarted
            }
        }
        host.mutableResults.value = Event2(finalStatus)
    }
}
