package capabilities

import io.reactivex.rxjava3.core.Completable

/**
 * The steps a store flavour adds to the start before the splash may route (for example a store
 * account check). This build is the TVUp service's own build, which adds none.
 */
class FlavorStoreRequirementsProvider(private val requirements: List<Completable> = emptyList()) {

    fun getRequirements(): List<Completable> = requirements
}
