package consent

import android.app.Activity
import app.channels.ChannelPlayerView
import io.reactivex.rxjava3.core.Completable

/**
 * [ChannelPlayerView] that performs no-ops for all operations.
 */
class NoOpConsentManager : ChannelPlayerView {
    override fun setControlsVisible(visible: Boolean) {}

    /**
     * Never live, with an empty source and an empty consent string, so callers never start consent work
     * through this view.
     */
    override fun isLive(): Boolean = false

    override fun stopPlayback() {}

    override fun getChannelSource(): Completable = Completable.complete()

    override fun getGdprConsent(): String = ""

    override fun attachActivity(activity: Activity) {}
}
