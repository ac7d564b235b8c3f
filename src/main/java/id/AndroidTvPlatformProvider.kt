package id

/**
 * This build runs on Android TV only.
 */
class AndroidTvPlatformProvider : PlatformProvider {
    override fun getPlatform(): String = "ANDROIDTV"
}
