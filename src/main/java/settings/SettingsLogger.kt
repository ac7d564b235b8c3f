package settings

import logging.Logger2
import viewmodel.DisposableViewModel

class SettingsLogger (
    val logger2: Logger2
) :
    DisposableViewModel(logger2) {
    /**
     * Every new instance starts not loading until something calls setLoading again.
     */
    init {
        setLoading(false)
    }
}
