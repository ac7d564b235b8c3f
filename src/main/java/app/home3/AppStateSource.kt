package app.home3

import app.repository.AppsRepository

class AppStateSource(private val appRepository: AppsRepository) {
    /**
     * The app state is built from the repository's apps cache time.
     */
    fun getAppState(): uh.a_2 = bi.j_2(appRepository.appsCacheTime)
}
