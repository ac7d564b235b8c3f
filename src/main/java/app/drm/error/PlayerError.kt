/*
 * Holds a player error decoded from JSON, where the "error_code" key fills errorCode and message
 * defaults to empty. resolveErrorCode turns the raw code string into an ErrorCode entry, falling
 * back to UNKNOWN. The companion's messages map then gives a string resource id for that entry.
 * The class implements Serializable.
 */
package app.drm.error

import com.milevo.tvapp.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlayerError(
    @field:SerializedName("error_code")
    val errorCode: String = "unknown",
    val message: String = ""
): Serializable {

    /**
     * For example, "102" gives CannotPlayOutsideHome, while "999" and the default "unknown" both
     * give UNKNOWN, because UNKNOWN's own code is "515".
     */
    fun resolveErrorCode(): ErrorCode {
        return ErrorCode.fromCode(errorCode)
    }

    /**
     * Codes are compared as exact, case-sensitive strings, so "01" does not match "001". retryable
     * is true only for the six entries from 111 through 115; every other entry is false.
     */
    enum class ErrorCode(val code: String, val retryable: Boolean) {
        NoTokenProvidedTokenHeader("111", true),
        InvalidTokenHeader("validation", true),
        DeviceIdNotMatchIdDeviceFromToken("005", true),
        UserNotFound("112", true),
        UserInactive("113", true),
        FreeTrialEnded("115", true),
        FreeGeoblocking("121", false),
        MaximumNumberSessions("001", false),
        MediaProductionNotFound("002", false),
        ChannelNotFound("003", false),
        UserWithoutPlan("004", false),
        MaximumNumberDevicesReached("101", false),
        CannotPlayOutsideHome("102", false),
        CannotPlayGeoblocking("103", false),
        MaximumSTBReached("104", false),
        CannotPlayEUGeoblocking("120", false),
        InvalidRequest("400", false),
        UNKNOWN("515", false);

        companion object {
            // Falls back to UNKNOWN when no entry carries the given code
            fun fromCode(code: String): ErrorCode {
                // values() lists entries in declaration order and find returns the first match;
                // since every code is distinct, at most one entry can match.
                val result = values().find { it.code == code }
                return result ?: UNKNOWN
            }
        }
    }

    companion object {

        /**
         * Every ErrorCode entry has a key here, so looking up a resolveErrorCode result never
         * misses; UNKNOWN maps to the general error text.
         */
        val messages = mapOf(
            ErrorCode.NoTokenProvidedTokenHeader to R.string.player_drm_error_111,
            ErrorCode.InvalidTokenHeader to R.string.player_drm_error_validation,
            ErrorCode.DeviceIdNotMatchIdDeviceFromToken to R.string.player_drm_error_005,
            ErrorCode.FreeGeoblocking to R.string.player_drm_error_121,
            ErrorCode.UserNotFound to R.string.player_drm_error_112,
            ErrorCode.UserInactive to R.string.player_drm_error_113,
            ErrorCode.FreeTrialEnded to R.string.player_drm_error_115,
            ErrorCode.MaximumNumberSessions to R.string.player_drm_error_001,
            ErrorCode.MediaProductionNotFound to R.string.player_drm_error_002,
            ErrorCode.ChannelNotFound to R.string.player_drm_error_003,
            ErrorCode.UserWithoutPlan to R.string.player_drm_error_004,
            ErrorCode.MaximumNumberDevicesReached to R.string.player_drm_error_101,
            ErrorCode.CannotPlayOutsideHome to R.string.player_drm_error_102,
            ErrorCode.CannotPlayGeoblocking to R.string.player_drm_error_103,
            ErrorCode.MaximumSTBReached to R.string.player_drm_error_104,
            ErrorCode.CannotPlayEUGeoblocking to R.string.player_drm_error_120,
            ErrorCode.InvalidRequest to R.string.player_drm_error_400,
            ErrorCode.UNKNOWN to R.string.error_general,
        )
    }
}
