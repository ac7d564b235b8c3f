package app.di

import com.milevo.android.data.model.User
import contract.UserProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The current user for the life of the process: the start and the pairing set it once the user
 * is loaded, and every screen reads it from here. Observers get the latest user, then each update.
 */
class CurrentUserStore : UserProvider {

    private val user = BehaviorSubject.create<User>()

    override fun observeUser(): Observable<User> = user

    /** Throws IllegalStateException before the start or the pairing has set a user. */
    override fun getUser(): User = user.value ?: throw IllegalStateException("No user loaded yet")

    override fun setUser(user: User) = this.user.onNext(user)
}
