/*
 * Maps a user to their carrier's backgrounds as a Maybe. When there are none, the Maybe is empty,
 * so a subscriber's onComplete runs instead of onSuccess.
 */
package app.lorberio

import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

object UserBackgroundMapper : Function<User, Maybe<Carrier.Backgrounds>> {

    override fun apply(user: User): Maybe<Carrier.Backgrounds> {
        val backgrounds = user.carrier.backgrounds
        return if (backgrounds == null)
            Maybe.empty()
        else
            Maybe.just(backgrounds)
    }
}
