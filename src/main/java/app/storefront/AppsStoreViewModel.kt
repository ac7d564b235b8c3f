/*
 * Holds the state of the apps screen. The catalog use case, playback manager, launcher and
 * scheduler provider are exposed for AppsFragment to use directly. The catalog is written through
 * mutableApps and read through apps.
 */
package app.storefront

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.epg.AppsCatalog
import app.guide2.MessageSink
import app.streams.StreamProvider
import com.milevo.tvapp.playback.PlaybackManager
import logging.Logger2
import viewmodel.DisposableViewModel

class AppsStoreViewModel(
     val getAppsByCategoryUseCase: AppsCatalog,
     val playbackManager: PlaybackManager,
     val appLauncher: MessageSink,
     val schedulerProvider: StreamProvider,
    logger: Logger2
) : DisposableViewModel(logger) {

    val mutableApps = MutableLiveData<AppsCatalog.FullApps>()

    /**
     * The same LiveData instance, typed as read-only for observers.
     */
    val apps: LiveData<AppsCatalog.FullApps> = mutableApps

}
