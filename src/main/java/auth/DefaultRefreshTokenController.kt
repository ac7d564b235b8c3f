/*
 * Renews the stored access token. It reads the saved SecureAccessEntity and sends its username and
 * token, with the device id and platform, to the device API. On a successful response it saves a
 * copy that carries the new token. The read, the call and the save all block the calling thread,
 * and the whole exchange runs under a lock on this instance.
 */
package auth

import api.DeviceApi
import app.network2.ClientInfo
import app.network2.ServiceFactory
import app.secureaccess.SecureAccessRepository
import com.google.gson.Gson
import com.milevo.android.data.entity.request.RefreshTokenBody
import com.milevo.android.data.entity.response.RefreshTokenResponseEntity
import com.milevo.android.data.entity.user.SecureAccessEntity
import logging.Logger2
import logging.Logger2.LogLevel
import okhttp3.ResponseBody

class DefaultRefreshTokenController(
    private val logger: Logger2,
    private val deviceSpecProvider: ClientInfo,
    private val securityManager: SecureAccessRepository
) : RefreshTokenController {

    override fun refreshToken(serviceFactory: ServiceFactory): Boolean {
        val deviceService = serviceFactory.createService(DeviceApi::class.java, ServiceFactory.AuthLevel.Non)

        // Callers that arrive together run one after another, and each one still makes its own
        // refresh call.
        return synchronized(this) {
            var result = false
            // The !! and the blocking calls let exceptions leave the method; only a non-2xx
            // response returns false.
            val access = securityManager.observeSecureAccess().blockingGet()!!
            val refreshTokenCall =
                deviceService.refreshToken(
                    RefreshTokenBody(
                        deviceSpecProvider.deviceId,
                        deviceSpecProvider.device.platform,
                        access.username,
                        access.token
                    )
                )
            logger.log2("DefaultRefreshTokenController", "Calling refresh token", LogLevel.INFO)
            val refreshTokenResponse = refreshTokenCall.execute()
            if (refreshTokenResponse.isSuccessful) {
                // body()!! throws on a successful response that has no body.
                saveRefreshedToken(access, refreshTokenResponse.body()!!)
                logger.log2("DefaultRefreshTokenController", "Refresh token successful", LogLevel.INFO)
                result = true
            } else {
                logger.log2(
                    "DefaultRefreshTokenController",
                    "Error calling refresh token [" + refreshTokenResponse.raw().code + "][body=" + refreshTokenResponse.errorBody()?.string() + "]",
                    LogLevel.ERROR
                )
            }
            result
        }
    }

    fun saveRefreshedToken(original: SecureAccessEntity, refreshedTokenResponse: ResponseBody) {
        val refreshTokenResponse = Gson()
            .fromJson(refreshedTokenResponse.string(), RefreshTokenResponseEntity::class.java)
        val updatedAccess = original.copy(token = refreshTokenResponse.token)
        // pk is assigned so that the saved entity keeps the original's key.
        updatedAccess.pk = original.pk
        securityManager.saveSecureAccess(updatedAccess).blockingAwait()
    }
}
