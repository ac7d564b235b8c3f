package contract

/**
 * Which app is running and in which version, as deeplink tracking reports them.
 */
interface AppInfoProvider {
    fun appId(): String
    fun appVersion(): String
}
