/*
 * Refreshes the signed-in user from the backend, stores the last login check time on success and
 * then returns the repository's current user. Failures are logged and reduced to two outcomes:
 * required or optional update errors pass through unchanged, and every other error becomes
 * AppStateClearedException, which tells callers the app state must be cleared.
 */
package app.home3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.repository.UserRepository
import app.prefs.AppPreferences
import logging.Logger2
import time.DateRange
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.model.Service
import com.milevo.android.data.model.User
import com.milevo.android.data.network.exception.ForbiddenAccountStateException

class AppStateChecker(
    val userRepository: UserRepository,
    val keyValuePairStorage: AppPreferences,
    val nowTimeProvider: DateRange,
    val service: Service,
    val logger: Logger2
) {

    fun getUser(): Single<User> {
        return fetchUser()
            .flatMapCompletable {
                // The same key LoginCheckUseCase writes, so both share one last-login-check time.
                Completable.fromAction {
                    // Runs only after fetchUser succeeds, because fromAction defers the write to
                    // subscription; the stored value is the end (notAfter) of the provider's range
                    // in epoch millis.
                    keyValuePairStorage.putLong("last_check_login_time", nowTimeProvider.notAfter.timeInMillis)
                }
            }
            .doOnError(ErrorLoggingConsumer(logger))
            .onErrorResumeNext(ForbiddenAccountErrorMapper)
            .andThen(userRepository.getCurrentUser())
    }

    private fun fetchUser(): Single<User> {
        // Only the SimpleTv service fetches by service; every other service uses the generic
        // fetch.
        val userFetcher = if (service == Service.SimpleTv) {
            userRepository.getUserByService(service)
        } else {
            userRepository.fetchUser()
        }
        return userFetcher
    }

    class AppStateClearedException : Error("App State must be cleared")


    object ForbiddenAccountErrorMapper : Function<Throwable, Completable> {
        override fun apply(exception: Throwable): Completable =
            when {
                // Example: a ForbiddenAccountStateException carrying AppNeedsOptionalUpdate is
                // rethrown as is, while one with any other error type, or any other throwable,
                // becomes AppStateClearedException.
                exception is ForbiddenAccountStateException &&
                        exception.error in listOf(
                    ForbiddenAccountState.ErrorType.AppNeedsRequiredUpdate,
                    ForbiddenAccountState.ErrorType.AppNeedsOptionalUpdate
                ) ->
                    Completable.error(exception)
                else ->
                    Completable.error(AppStateClearedException())
            }
    }

    class ErrorLoggingConsumer(private val logger: Logger2) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            logger.logThrowable(it)
        }
    }
}
