/*
 * Refreshes a token using the given ServiceFactory; returns true on success.
 */
package auth

import app.network2.ServiceFactory

interface RefreshTokenController {

    fun refreshToken(serviceFactory: ServiceFactory): Boolean
}
