/*
 * Pairs each addon detail with the fixed user's isAnonymous flag, so the Boolean is true exactly
 * for anonymous users.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.User

class AddonDetailWithSubscriptionMapper(val user: User) :
    Function<AddonDetail, Pair<AddonDetail, Boolean>> {
    override fun apply(detail: AddonDetail): Pair<AddonDetail, Boolean> =
        Pair(detail, user.isAnonymous)
}
