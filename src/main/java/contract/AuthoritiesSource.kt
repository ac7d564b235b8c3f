package contract

/**
 * The app's authorities name, which callers also send as the package name.
 */
interface AuthoritiesSource {
    val authorities: String

    fun getPackageName(): String = authorities

    fun packageName(): String = authorities
}
