/*
 * Runs a periodic account check chosen by whether a secure access entry is stored. With an entry,
 * the user is fetched again and ReloadAfterLogin records the time; without one, the account is
 * deleted and the time is stored on completion. Each branch keeps its last-run time in
 * AppPreferences under its own key, and isCheckDue compares it with the delay.
 */
package app.home3

import app.prefs.AppPreferences
import app.repository.UserRepository
import addon.dao.SecureAccessStore
import logging.Logger2
import time.DateRange
import com.milevo.android.data.model.Service
import io.reactivex.rxjava3.core.Completable

class LoginCheckUseCase(
    val secureAccessDao: SecureAccessStore,
    val userRepository: UserRepository,
    val keyValuePairStorage: AppPreferences,
    val nowTimeProvider: DateRange,
    val service: Service,
    val logger: Logger2,
) {

    companion object {
        private const val LAST_CHECK_LOGIN_KEY = "last_check_login_time"
        private const val LAST_CHECK_ANONYMOUS_KEY = "last_check_anonymous_time"
        /**
         * In milliseconds, 6 hours is 21,600,000 and 24 hours is 86,400,000, both within Int
         * range.
         */
        private const val LOGIN_CHECK_DELAY = 6 * 60 * 60 * 1000
        private const val ANONYMOUS_CHECK_DELAY = 24 * 60 * 60 * 1000
    }

    fun checkLogin(isMultipleEnable: Boolean, isAnonymSession: Boolean): Completable {
        return secureAccessDao.getSecureAccess()
            .isEmpty()
            .map(BooleanInverter)
            .flatMapCompletable {
                // True when a secure access entry is stored, since BooleanInverter flips isEmpty;
                // anonymous sessions then use the 24 hour delay.
                if (it) {
                    if (isCheckDue(
                            isMultipleEnable,
                            LAST_CHECK_LOGIN_KEY,
                            if (isAnonymSession) ANONYMOUS_CHECK_DELAY else LOGIN_CHECK_DELAY
                        )
                    ) {

                        // SimpleTv loads the user by service, other services fetch it; the check
                        // time is stored only on success, and doOnError logs without stopping the
                        // error.
                        val getUserDataObservable = if (service == Service.SimpleTv) {
                            userRepository.getUserByService(service)
                        } else {
                            userRepository.fetchUser()
                        }
                        getUserDataObservable
                            .doOnError(CheckLoginErrorHandler(this))
                            .flatMapCompletable(ReloadAfterLogin(this))
                    } else {

                        Completable.complete()
                    }
                } else {
                    if (isCheckDue(
                            isMultipleEnable,
                            LAST_CHECK_ANONYMOUS_KEY,
                            ANONYMOUS_CHECK_DELAY
                        )
                    ) {

                        // Both error callbacks run in order and the error still reaches the
                        // subscriber; the time is written only on completion, so a failed deletion
                        // is retried on the next call.
                        userRepository.deleteAccount()
                            .doOnError(ErrorLogger(logger))
                            .doOnError(CheckAnonymousErrorHandler(this))
                            .doOnComplete {
                                keyValuePairStorage.putLong(
                                    LAST_CHECK_ANONYMOUS_KEY,
                                    nowTimeProvider.notAfter.timeInMillis
                                )
                            }
                    } else {

                        Completable.complete()
                    }
                }
            }
    }

    fun isCheckDue(isEnable: Boolean, tag: String, delay: Int): Boolean {
        return if (isEnable && keyValuePairStorage.contains(tag)) {
            val calendar = nowTimeProvider.notAfter
            val validUntil = keyValuePairStorage.getLong(tag, calendar.timeInMillis)
            // Due when disabled, never recorded, or delay has passed: stored 1,000, now
            // 21,601,000, delay 21,600,000 gives exactly 21,600,000, not less, so due.
            if (calendar.timeInMillis - validUntil < delay) {

                false
            } else {
                true
            }
        } else {

            true
        }
    }
}
