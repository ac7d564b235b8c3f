/*
 * Why an account is refused, as an error type and a message; Gson reads each field under either of
 * two keys.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ForbiddenAccountState(
    @field:SerializedName(value = "error", alternate = ["error_code"]) val error: ErrorType,
    @field:SerializedName(value = "message", alternate = ["msg"]) val message: String
) : Serializable {

    /**
     * Each constant has its own code, and declaration order does not follow code order: 110 comes
     * after 117.
     */
    enum class ErrorType(val code: Int) {
        MaxNumberOfDevicesReached(101),
        MaxNumberOfSTBsReached(104),
        NoTokenProvided(111),
        CarrierDisabled(112),
        UserInactive(113),
        UserSuspended(114),
        UserCanceledTrial(115),
        UserUnsubscribed(117),
        AppNeedsRequiredUpdate(110),
        AppNeedsOptionalUpdate(116),
        UserDiskCapacityFull(201),
        Legacy(0),
        Unknown(-1)
    }

    companion object {
        private const val TAG = "ForbiddenAccountState"
    }
}
