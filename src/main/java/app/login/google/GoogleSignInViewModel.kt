package app.login.google

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.UserApi
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.model.GoogleUserData
import viewmodel.DisposableViewModel
import viewmodel.Event2 as Event
import addon.dao.UserStore
import extensions.applySchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import retrofit2.HttpException
import app.streams.StreamProvider
import app.secureaccess.SecureAccessRepository
import app.prefs.AppPreferences
import java.net.HttpURLConnection
import java.util.Date

open class GoogleSignInViewModel(
    private val scheduler: StreamProvider,
    private val securityManager: SecureAccessRepository,
    private val userApi: UserApi,
    private val userDao: UserStore,
    private val keyValuePairStorage: AppPreferences,
    logger: Logger2,
    private val googleSignInManager: GoogleSignInManager,
) : DisposableViewModel(logger) {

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
                    Completable.fromAction(keyValuePairStorage::clear).toSingleDefault(it)
                }
                .flatMap(SecureAccessStep(googleUserData, this))
                .flatMapCompletable { saved ->
                    userDao.saveUser(
                        saved.copy(
                            postcode = googleUserData.postalCode ?: saved.postcode,
                            isGoogleUserAccount = true,
                        ),
                    )
                }
                .toSingleDefault(
                    SignInEvent.DeviceLinkSuccess(
                        googleUserData,
                    ),
                )
                .applySchedulers(scheduler)
                .doFinally { setLoading(false) }
                .subscribeBy(
                    onError = SignInErrorHandler(googleUserData, this),
                ) {
                    // Only the success path resets this flag; an error leaves it as it was.
                    keyValuePairStorage.putBoolean("google_signin_in_in_progress", false)
                    // we need to inform the login fragment that the login is complete to return to home
                    _result.value = Event(it)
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
            googleUserData.accountId = t.id
            // If saving secure access fails, the DB insert is skipped and the error goes to
            // SignInErrorHandler.
            return viewModel.securityManager
                .saveSecureAccess(SecureAccessEntity(t.token, t.id, t.username))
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
            return Completable.fromCallable(StartupTask(context, 0))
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
            if (error != null && error.code() == HttpURLConnection.HTTP_NOT_FOUND && !googleUserData.hasPostalCode()
            ) {
                viewModel._result.value = Event(SignInEvent.RequestZipCode(googleUserData))
            } else {
                viewModel._result.value = Event(SignInEvent.Error(throwable))
            }
        }

    }
}
