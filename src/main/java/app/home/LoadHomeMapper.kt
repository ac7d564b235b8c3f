/*
 * Turns the user, channel and plan triple into a Completable that saves them in the view model's
 * user session.
 */
package app.home

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/** Lambda shim for flatMapCompletable { (user, channels, plans) -> ... } */
class LoadHomeMapper(private val viewModel: HomeViewModel) : Function<Triple<User, List<*>, List<*>>, Completable> {
    override fun apply(t: Triple<User, List<*>, List<*>>): Completable {
        val (user, channels, plans) = t
        // loadHome is deferred until subscription, and any exception it throws becomes the
        // Completable's error.
        return Completable.fromAction { viewModel.loadHome(user, channels, plans) }
    }
}
