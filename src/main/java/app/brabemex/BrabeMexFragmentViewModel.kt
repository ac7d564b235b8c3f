/*
 * Holds the addon screen's dependencies and two event streams: sectionData carries a loaded
 * section to the fragment's row builder, and messageData carries text shown as a full-screen
 * message.
 */
package app.brabemex

import app.home3.HomeSectionsLoader
import app.home3.HomeSectionsLoader.AddonSection
import app.streams.StreamProvider
import androidx.lifecycle.MutableLiveData
import contract.ConfigStore
import contract.StringResolver
import contract.UserProvider
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

internal class BrabeMexFragmentViewModel (
    val getAddonSectionUseCase: HomeSectionsLoader,
    val userProvider: UserProvider,
    val configProvider: ConfigStore,
    val stringProvider: StringResolver,
    val scheduler: StreamProvider,
    val logger: Logger2
): DisposableViewModel(logger) {
    // holds the loaded section; loading is skipped once it is set
    val mutableSectionData = MutableLiveData<Event2<HomeSectionsLoader.AddonSection>>()
    val sectionData: MutableLiveData<Event2<AddonSection>> = mutableSectionData
    /**
     * Written by the fragment for the parental-control notice; the observer on messageData then
     * displays it.
     */
    val mutableMessageData = MutableLiveData<Event2<String>>()
    val messageData: MutableLiveData<Event2<String>> = mutableMessageData
}
