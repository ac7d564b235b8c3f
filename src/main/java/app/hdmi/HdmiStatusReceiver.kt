/*
 * Reacts to HDMI plug broadcasts by releasing playback on disconnect and retuning to the last
 * channel on reconnect. Each onReceive first pulls the logger, playback manager and activity
 * tracker from the application's AppComponent, then reads the plug state. pausedByHdmi links the
 * two cases: a disconnect sets it, and only a reconnect that finds it set retunes. The flag lives
 * on this receiver instance, so a disconnect and a reconnect are paired only when both reach the
 * same instance.
 */
package app.hdmi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.connectivity.ActivityTracker
import app.di.AppComponent
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.home.HomeActivity
import logging.Logger2

class HdmiStatusReceiver : BroadcastReceiver() {

    private lateinit var logger: Logger2

    lateinit var playbackManager: PlaybackManager
    private lateinit var foregroundActivityListener: ActivityTracker

    private var pausedByHdmi = false

    override fun onReceive(context: Context, intent: Intent) {
        val applicationContext = context.applicationContext as TVUpApplication
        val appComponent = applicationContext.internalAppComponent as AppComponent
        logger = appComponent.storageProvider.get()
        playbackManager = appComponent.playbackManagerProvider.get()
        foregroundActivityListener = appComponent.searchHistoryProvider.get()

        // A missing extra defaults to 1, so the broadcast is handled as connected; states other
        // than 0 and 1 do nothing.
        val state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
        when (state) {
            0 -> { //HDMI_STATUS_DISCONNECTED
                logger.log(TAG, "HDMI_STATUS_DISCONNECTED")
                playbackManager.release()
                pausedByHdmi = true
            }

            1 -> { //HDMI_STATUS_CONNECTED

                val currentActivity = foregroundActivityListener.getCurrentActivity()
                if (currentActivity is HomeActivity && currentActivity.started) {
                    logger.log(
                        TAG,
                        "tuneToLastChannel HDMI" +
                                " isPlaying: ${playbackManager.currentPlayer?.isPlaying == true}" +
                                " isBuffering: ${playbackManager.currentPlayer?.hasPendingAction() == true}"
                    )
                    if (pausedByHdmi) {
                        playbackManager.tuneToLastChannel()
                        // Cleared so a repeated connect broadcast doesn't retune again. If
                        // HomeActivity isn't started, the flag stays set for a later connect.
                        pausedByHdmi = false
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "HdmiStatusReceiver"
    }

}
