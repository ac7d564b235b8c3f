/*
 * Reads the authorities string from one string resource through the injected resolver each time it
 * is accessed.
 */
package app.platform

import com.milevo.tvapp.R
import contract.AuthoritiesSource
import contract.StringResolver

class AuthoritiesProvider(
    private val stringProvider: StringResolver
) : AuthoritiesSource {
    override val authorities: String
        get() = stringProvider.getString2(R.string.authorities)
}
