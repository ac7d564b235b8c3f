package com.milevo.android.data.model

/**
 * The kinds of user told apart by the code of their plan.
 */
enum class UserType(val code: String) {
    FREEMIUM(UserPlan.DefaultCodes.TPLUS_CODE),
    PREMIUM(UserPlan.DefaultCodes.TPREMIUM_CODE)
}
