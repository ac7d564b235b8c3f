package app.login.google

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.UserApi
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.model.GoogleUserData
import core.BaseViewModel
import core.Event
import dao.UserDao
import extensions.applySchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import retrofit2.HttpException
import schedulers.SchedulerProvider
import security.SecurityManager
import storage.KeyValuePairStorage
import java.net.HttpURLConnection
import java.util.Date

class GoogleSignInViewModel(
    private val scheduler: SchedulerProvider,
    private val securityManager: SecurityManager,
    private val userApi: UserApi,
    private val userDao: UserDao,
    private val keyValuePairStorage: KeyValuePairStorage,
    logger: Logger,
    private val googleSignInManager: GoogleSignInManager,
) : BaseViewModel(logger) {

    /**
     * Only this class writes _result; result exposes it to observers as read-only LiveData.
     */
    private val _result = MutableLiveData<Event<SignInEvent>>()
    val result: LiveData<Event<SignInEvent>> = _result

    /**
     * All steps needed after a successful Google auth, i.e.:
     * 1. Send the Google user data to the backend
     * 2. Retrieve the user data from backend
     * 3. Save the secure access data of the user
     * 4. Save the retrieved user in DB
     *
     * @param googleUserData - the user data
     */
    fun signIn(context: Context, googleUserData: GoogleUserData) {
        setLoading(true)
        // Registered through addDisposable so the base view model holds the subscription.
        addDisposable(
            userApi.signInWithGoogle(googleUserData)
                .flatMap(UserSaveStep(context))
                .flatMap {
                    // The clear runs before the secure-access step, so nothing that step or the DB
                    // insert writes is wiped; the user entity passes through unchanged.
                    keyValuePairStorage.clear().toSingleDefault(it)
                }
                .flatMap(SecureAccessStep(googleUserData, this))
                .flatMapCompletable { saved ->
                    userDao.insert(
                        saved.copy(
                            zipCode = googleUserData.zipCode,
                            postalCode = googleUserData.postalCode,
                            lwaUser = true,
                            reminderLastViewDate = Date(),
                        ),
                    )
                }
                .toSingleDefault(
                    SignInEvent.DeviceLinkSuccess(
                        googleUserData,
                    ),
                )
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = SignInErrorHandler(googleUserData, this),
                ) {
                    // Only the success path resets this flag; an error leaves it as it was.
                    keyValuePairStorage.putBoolean("google_signin_in_in_progress", false)
                    // we need to inform the login fragment that the login is complete to return to home
                    _result.j(Event(it))
                },
        )
    }


    /**
     * Saves the secure access data of the user
     */
    class SecureAccessStep(
        private val googleUserData: GoogleUserData,
        private val viewModel: GoogleSignInViewModel,
    ) : Function<UserEntity, Single<UserEntity>> {
        override fun apply(t: UserEntity): Single<UserEntity> {
            // This mutates the caller's GoogleUserData, and the success event holds that same
            // instance, so the event carries this accountId.
            googleUserData.accountId = t.accountId
            // If saving secure access fails, the DB insert is skipped and the error goes to
            // SignInErrorHandler.
            return viewModel.securityManager
                .saveSecureAccess(SecureAccessEntity(t.accessToken, t.refreshToken, t.tokenExpiry))
                .toSingleDefault(t)
        }
    }

    /**
     * Runs a context-bound task before passing the user on
     */
    class UserSaveStep(
        private val context: Context,
    ) : Function<UserEntity, Single<UserEntity>> {
        override fun apply(t: UserEntity): Single<UserEntity> {
            // onErrorComplete swallows any failure of the startup task, so sign-in continues with
            // the same user either way.
            return Completable.fromAction(StartupTask(context))
                .onErrorComplete()
                .toSingleDefault(t)
        }
    }

    /**
     * Exposes the result through LiveData. If the sign-in fails with NotFound Http exception and
     * the user data has no zip code yet, a request is made to user to input his postal and zip code,
     * otherwise fail explicitly.
     */
    class SignInErrorHandler(
        private val googleUserData: GoogleUserData,
        private val viewModel: GoogleSignInViewModel,
    ) : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            // Any non-HTTP error makes this null and falls through to the generic Error event.
            val error = throwable as? HttpException
            // A 404 asks for a zip code only when none is known yet; a 404 after a zip code was
            // given is reported as a plain error.
            if (error != null && error.code() == HttpURLConnection.HTTP_NOT_FOUND && !googleUserData.hasZipCode
            ) {
                viewModel._result.j(Event(SignInEvent.RequestZipCode(googleUserData)))
            } else {
                viewModel._result.j(Event(SignInEvent.Error(throwable)))
            }
        }

    }
}
