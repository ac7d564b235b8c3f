package consent

import android.app.Activity
import androidx.fragment.app.p_2
import app.channels.ChannelPlayerView
import cmp.CmpController
import contract.UserProvider
import flags.AppFlags
import repository.NotificationDispatcherAction
import source.ChannelSource

/**
 * [ChannelPlayerView] backed by a [CmpController].
 *
 * [isLive] is true when the app flag is set or the user's plan has
 * advertising enabled.
 */
class CmpConsentManager(
    val userProvider: UserProvider
) : ChannelPlayerView {
    var cmpController: CmpController? = null

    override fun setControlsVisible(visible: Boolean) {
        // The check runs when consent applies. visible=true forces it even when consent does not
        // apply.
        if (this.isLive() || visible) {
            cmpController?.refreshConsent(visible)
        }
    }

    override fun isLive(): Boolean {
        if (AppFlags.isConsentRequired()) {
            return true
        }
        try {
            // Any failure while reading the user or plan counts as not live.
            return userProvider.getUser().plan.advertisement?.enabled == true
        } catch (e: Throwable) {
            return false
        }
    }

    override fun getGdprConsent(): String {
        // Returns an empty string when there is no controller or no stored TC string.
        return cmpController?.preferences?.sharedPreferences?.getString("IABTCF_TCString", null) ?: ""
    }

    override fun attachActivity(activity: Activity) {
        // The activity must be a ComponentActivity, because CmpController casts it.
        val controller = CmpController(activity)
        controller.consentCallback = p_2(this, 1)
        this.cmpController = controller
    }

    override fun stopPlayback() {
        // Stopping forces the consent dialog open.
        cmpController?.refreshConsent(true)
    }

    override fun getChannelSource(): ChannelSource = ChannelSource.defer(NotificationDispatcherAction(this, 3))
}
