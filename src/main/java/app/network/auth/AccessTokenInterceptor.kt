/*
 * Holds auth collaborators and copies outgoing OkHttp requests with the stored access token
 * attached as an x-access-token header.
 */
package app.network.auth

import app.account2.ForbiddenResponseHandler
import app.callback.CompletionListener
import app.secureaccess.SecureAccessRepository
import auth.RefreshTokenController
import com.milevo.android.data.entity.user.SecureAccessEntity
import logging.Logger2
import okhttp3.Request

class AccessTokenInterceptor(
    val logger: Logger2,
    val securityManager: SecureAccessRepository,
    val unauthorizedHandler: CompletionListener,
    val refreshTokenController: RefreshTokenController,
    val forbiddenResponseHandler: ForbiddenResponseHandler
) {

    fun withAccessToken(request: Request, secureAccessEntity: SecureAccessEntity): Request {
        // newBuilder copies the request, so the original stays unchanged; addHeader appends, so an
        // existing x-access-token header is kept alongside the new one.
        return request.newBuilder().apply {
            addHeader("x-access-token", secureAccessEntity.token)
        }.build()
    }
}
