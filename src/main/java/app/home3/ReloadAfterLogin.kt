/*
 * Turns a fetched user into a Completable that records the login check time.
 */
package app.home3

import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class ReloadAfterLogin(val loginCheckUseCase: LoginCheckUseCase) : Function<User, Completable> {

    override fun apply(it: User): Completable {
        // Remembers when the login was last checked
        return Completable.fromAction {
            // This literal must equal the private login key in LoginCheckUseCase, or isCheckDue
            // never sees it.
            loginCheckUseCase.keyValuePairStorage.putLong(
                "last_check_login_time",
                loginCheckUseCase.nowTimeProvider.notAfter.timeInMillis
            )
        }
    }

}
