/*
 * Starts fetching the source for the captured channel, using the channel's name as the slug
 * through the playback dependencies' use case, and observes the result on the playback manager's
 * scheduler.
 */
package app.playback.handlers

import app.addon.ViewBindings
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackDependencies
import com.milevo.tvapp.playback.PlaybackManager

class ChannelPlaybackStarter(
    private val playbackManager: PlaybackManager,
    private val channel: Channel
) : () -> Unit {
    override fun invoke() {
        val dependencies: PlaybackDependencies = playbackManager.playbackMangerHandler
        // subscribeBy takes onError first, so ExceptionLogRefC receives failures and
        // ShowOkDialogAction receives the next callback.
        val disposable = ViewBindings.observeOn(
                dependencies.addPlanUseCase.getChannelSource(slugFromRequestedStream = channel.name),
                playbackManager.scheduler
            ).subscribeBy(
            ExceptionLogRefC(playbackManager.logger),
            ShowOkDialogAction(playbackManager)
        )
        // Registering with the manager's composite disposable lets this subscription be disposed
        // together with the manager's other subscriptions.
        val compositeDisposable = playbackManager.compositeDisposable
        compositeDisposable.add(disposable)
    }
}
