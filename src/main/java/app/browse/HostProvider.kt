package app.browse

import java.io.Serializable

/**
 * A serializable single-method lookup for a BrowseHost, which may be null.
 */
fun interface HostProvider : Serializable {
    fun getHost(): BrowseHost?
}
