package app.image

import contract.ConfigStore

class BaseUrlProvider(private val configProvider: ConfigStore) {

    fun resolveBaseUrl(): BaseUrlOption =
            try {
                    // A null baseImgUrl yields DefaultUrl, the same result as when reading the
                    // config throws.
                    configProvider.getConfig().baseImgUrl?.let { BaseUrlOption.TVUpBaseUrl(it) }
                            ?: BaseUrlOption.DefaultUrl
            } catch (ignored: NullPointerException) {
                    // config not available, fall back to the default url
                    BaseUrlOption.DefaultUrl
            }

    sealed class BaseUrlOption {
        object DefaultUrl : BaseUrlOption()
        data class TVUpBaseUrl(val url: String) : BaseUrlOption()
    }
}
