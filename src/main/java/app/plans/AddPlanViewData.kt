/*
 * Holds a string resource message plus an optional plan badge and QR link URL.
 */
package app.plans

import androidx.annotation.StringRes

data class AddPlanViewData(
    @StringRes val messageResId: Int,
    val planBadge: String?,
    val qrLinkURL: String?,
)
