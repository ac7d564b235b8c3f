/*
 * Carries the user use case and stream provider for the hosting fragment, plus the background URL
 * as LiveData, where null means no carrier background.
 */
package app.lorberio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.streams.StreamProvider
import viewmodel.DisposableViewModel

class MainSectionViewModel(
    val getUserOnceUseCase: GetUserOnceImpl,
    val scheduler: StreamProvider,
    logger: Logger2
) : DisposableViewModel(logger) {

    val mutableBackgroundUrl = MutableLiveData<String>()

    val backgroundUrl: LiveData<String> = mutableBackgroundUrl

}
