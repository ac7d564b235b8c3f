package app.home3

import app.repository.DeferredCallback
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

    /**
     * Fetches the user, logs any error, maps it through ForbiddenAccountErrorMapper and also
     * involves the current user.
     */
    fun getUser(): uh.o_2<User> {
        return fetchUser()
            .k {
                uh.a_2.l(DeferredCallback(this, 7))
            }
            .i(ErrorLoggingConsumer(logger))
            .q(ForbiddenAccountErrorMapper)
            .d(userRepository.getCurrentUser())
    }

    private fun fetchUser(): uh.o_2<User> {
        // SimpleTv loads the user by service, and every other service loads the user profile.
        val userFetcher = if (service == Service.SimpleTv) {
            userRepository.getUserByService(service)
        } else {
            userRepository.getUserProfile()
        }
        return userFetcher
    }

    /**
     * Extends Error, not Exception, so handlers that catch only Exception miss it.
     */
    class AppStateClearedException : Error("App State must be cleared")


    /**
     * Required and optional update errors pass through unchanged. Any other throwable becomes
     * AppStateClearedException.
     */
    object ForbiddenAccountErrorMapper : wh.e<Throwable, uh.a_2> {
        override fun apply(exception: Throwable): uh.a_2 =
            when {
                // Both the exception type and the error type must match; other forbidden states
                // clear the app state.
                exception is ForbiddenAccountStateException &&
                        exception.errorType in listOf(
                    ForbiddenAccountState.ErrorType.AppNeedsRequiredUpdate,
                    ForbiddenAccountState.ErrorType.AppNeedsOptionalUpdate
                ) ->
                    uh.a_2.k(exception)
                else ->
                    uh.a_2.k(AppStateClearedException())
            }
    }

    class ErrorLoggingConsumer(private val logger: Logger2) : wh.c_2<Throwable> {
        override fun accept(it: Throwable) {
            logger.logThrowable(it)
        }
    }
}
