/*
 * Turns a user into a stream of their carrier's backgrounds: one item when they are set, or an
 * empty stream that only completes when they are null.
 */
package app.channelconfig

import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

object BackgroundMapper : Function<User, Observable<Carrier.Backgrounds>> {

    override fun apply(user: User): Observable<Carrier.Backgrounds> {
        val backgrounds = user.carrier.backgrounds
        return if (backgrounds == null) {
            Observable.empty()
        } else {
            Observable.just(backgrounds)
        }
    }
}
