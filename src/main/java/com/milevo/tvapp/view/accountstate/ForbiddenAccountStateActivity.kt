/*
 * Shows a blocking account-state screen for the ForbiddenAccountState carried in the intent extra
 * "account_state_key". showErrorState turns the state's ErrorType into primary and secondary
 * behaviours, button labels and a back-key rule. It then places either a ConfirmationFragment, for
 * the disk-capacity state, or an ErrorFragment into errorFL. onCreate takes its dependencies from
 * the app component before it shows anything. onNewIntent replaces the screen when start() reaches
 * an instance already on top. When back is disabled, playback is released.
 */
package com.milevo.tvapp.view.accountstate

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.callback.CompletionListener
import app.core.replaceFragment
import app.di.AppComponent
import app.error.ErrorFragment
import app.error.ErrorViewConfig
import app.error.ErrorViewConfig.ErrorAction
import app.plan.AddPlanViewModel
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.model.ForbiddenAccountState.ErrorType
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import contract.StringResolver
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent
import kotlin.system.exitProcess

class ForbiddenAccountStateActivity : BaseLocaleActivity() {

    /**
     * Reset by every showErrorState call; while false, the back key does nothing.
     */
    private var backPressEnabled: Boolean = true

    lateinit var unauthorizedHandler: CompletionListener
    lateinit var playbackManager: PlaybackManager
    internal lateinit var forbiddenAccountStateViewModel: AddPlanViewModel

    lateinit var viewModelFactory: GlobalViewModelFactory
    lateinit var stringProvider: StringResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These fields must be set before showErrorState runs, because its behaviour lambdas use
        // them.
        val appComponent = appComponent as AppComponent
        unauthorizedHandler = appComponent.appContext as TVUpApplication
        playbackManager = appComponent.playbackManagerProvider.get()

        appComponent.createPreferencesStore()
        viewModelFactory = appComponent.sessionProvider.get()

        stringProvider = appComponent.createAppSettings()
        forbiddenAccountStateViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(AddPlanViewModel::class.java)

        setContentView(R.layout.activity_forbidden_acount_state)

        if (savedInstanceState == null) {
            // The intent must carry a ForbiddenAccountState under this key, as start() puts it;
            // otherwise this cast throws.
            val accountState = intent.getSerializableExtra("account_state_key") as ForbiddenAccountState
            showErrorState(accountState)
        }
        // The restored fragment has lost its result observer and back its setting: the state is shown again.
        else showErrorState(intent.getSerializableExtra("account_state_key") as ForbiddenAccountState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // On API 33 and above the typed overload is used; below it a safe cast is used. In both
        // cases a missing extra gives null and the current screen stays as it is.
        val accountState: ForbiddenAccountState? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "account_state_key",
                ForbiddenAccountState::class.java
            )
        } else {
            intent.getSerializableExtra("account_state_key") as? ForbiddenAccountState
        }
        // A state is kept as the activity's intent, so a recreation shows it again.
        accountState?.let { setIntent(intent); showErrorState(it) }
    }

    override fun onBackPressed() {
        if (backPressEnabled) {
            super.onBackPressed()
        }
    }

    private fun showErrorState(forbiddenAccountState: ForbiddenAccountState) {
        // States in this set get a ConfirmationFragment instead of an ErrorFragment. They are also
        // merged into the actionable, secondary and back sets below, so UserDiskCapacityFull gets
        // both actions and a working back key.
        val freemiumRelatedStates = setOf(
            ErrorType.UserDiskCapacityFull,
        )

        val actionableErrors = setOf(
            ErrorType.UserUnsubscribed,
            ErrorType.AppNeedsRequiredUpdate,
            ErrorType.AppNeedsOptionalUpdate,
            ErrorType.MaxNumberOfDevicesReached,
            ErrorType.MaxNumberOfSTBsReached,
            ErrorType.UserCanceledTrial,
            ErrorType.UserSuspended,
            ErrorType.Unknown,
        )

        val secondaryActionsOwners = setOf(
            ErrorType.AppNeedsOptionalUpdate,
        )

        // States in which the user may leave this screen with the back key
        val backPressOwners = setOf(
            ErrorType.AppNeedsOptionalUpdate,
            ErrorType.Unknown,
        )

        val secondaryActionsOwnersF = secondaryActionsOwners + freemiumRelatedStates

        val secondaryActionsOwnersFreemium = secondaryActionsOwnersF
        val actionableErrorsF = actionableErrors + freemiumRelatedStates

        val actionableErrorsFreemium = actionableErrorsF

        val backPressOwnersFreemium = backPressOwners + freemiumRelatedStates

        // When the error is not actionable this stays null, and the ErrorFragment gets no primary
        // button.
        val primaryBehaviour: (() -> Unit)? = if (forbiddenAccountState.error in actionableErrorsFreemium) {
            {
                when (forbiddenAccountState.error) {
                    ErrorType.UserSuspended,
                    ErrorType.UserUnsubscribed,
                    ErrorType.UserCanceledTrial,
                    ErrorType.MaxNumberOfDevicesReached,
                    ErrorType.MaxNumberOfSTBsReached,
                    -> {
                        // For account and device-limit states, the primary action hands control to
                        // the application's unauthorized handler.
                        unauthorizedHandler.onUnauthorizedAsync()
                    }

                    // The optional update opens the store page and closes only this screen; the
                    // required update opens it and then ends the process.
                    ErrorType.AppNeedsOptionalUpdate -> {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                        ).run {
                            startActivity(this)
                            finish()
                        }
                    }

                    ErrorType.AppNeedsRequiredUpdate -> {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
                        ).run {
                            startActivity(this)
                            exitApp()
                        }
                    }

                    ErrorType.Unknown -> exitApp()

                    ErrorType.UserDiskCapacityFull -> {
                        // For the disk-full state, the primary action asks the view model for disk
                        // allocation, passing this activity.
                        forbiddenAccountStateViewModel.requestDiskAllocation(this)
                    }

                    else -> throw IllegalStateException("Error not mapped. Check set of actionableErrors!")
                }
            }
        } else null

        // The secondary behaviour exists only for AppNeedsOptionalUpdate and UserDiskCapacityFull:
        // the first closes the screen, the second cancels by finishing.
        val secondaryBehaviour: (() -> Unit)? = if (forbiddenAccountState.error in secondaryActionsOwnersFreemium) {
            {
                when (forbiddenAccountState.error) {
                    ErrorType.AppNeedsOptionalUpdate -> {
                        finish()
                    }

                    ErrorType.AppNeedsRequiredUpdate -> exitApp()

                    else -> {
                        // This guard limits the fallback branch to freemium states; any other type
                        // reaching it throws.
                        if (forbiddenAccountState.error !in freemiumRelatedStates) throw IllegalStateException(
                            "Error not mapped. Check set of secondaryActionsOwners!"
                        )
                        finish()
                    }
                }
            }
        } else null

        // The relink label is used for suspended and device-limit states, and accept for the rest.
        // The disk-full dialog uses its own resource, so this text only reaches the ErrorFragment
        // config.
        val primaryText = when (forbiddenAccountState.error) {
            ErrorType.UserSuspended, ErrorType.MaxNumberOfDevicesReached, ErrorType.MaxNumberOfSTBsReached ->
                getString(R.string.relink_account)
            else -> getString(R.string.accept)
        }

        // This checks the same members as secondaryBehaviour's set, so whenever secondaryBehaviour
        // is non-null this is non-null too, and the !! below holds.
        val secondaryText: String? = if (forbiddenAccountState.error in secondaryActionsOwnersF) {
            when (forbiddenAccountState.error) {
                ErrorType.AppNeedsRequiredUpdate -> getString(R.string.exit_app)
                ErrorType.AppNeedsOptionalUpdate -> getString(R.string.close)
                ErrorType.UserDiskCapacityFull -> getString(R.string.cancelar)
                else -> throw IllegalStateException("Error not mapped. Check set of secondaryActionsOwners!")
            }
        } else null

        // Built for every state but used only on the ErrorFragment path.
        val errorConfig = ErrorViewConfig(
            message = forbiddenAccountState.message,
            errorType = ErrorViewConfig.ErrorType.UnexpectedError,
            primaryAction = if (primaryBehaviour != null) ErrorAction.Primary(primaryText) else null,
            secondaryAction = if (secondaryBehaviour != null) ErrorAction.Secondary(secondaryText!!) else null
        )

        // For example, Unknown and UserDiskCapacityFull allow back, while UserSuspended blocks it.
        backPressEnabled = forbiddenAccountState.error in backPressOwnersFreemium

        val errorFragment: Fragment =
            if (forbiddenAccountState.error in freemiumRelatedStates) {

                // The builder's result is the fragment: it gets the title from stringProvider, an
                // action button bound to the primary behaviour and a "not" button bound to the
                // secondary one.
                ConfirmationFragment.Builder().run {
                    when (forbiddenAccountState.error) {

                        ErrorType.UserDiskCapacityFull -> {
                            setTitle(stringProvider.getString(R.string.error_disk_capacity_full))
                            addActionButton(R.string.i_want_it_male, primaryBehaviour, false)
                            addNotButton(secondaryBehaviour)
                            build()
                        }

                        else -> throw IllegalStateException("Error not mapped. Check set of freemiumRelatedStates!")
                    }
                }
            } else ErrorFragment.create(errorConfig).apply {
                // The observer is tied to the fragment itself as lifecycle owner, and each clicked
                // action runs the matching behaviour if it exists.
                resultLiveData.observeEvent(this@apply) { action ->
                    when (action) {
                        is ErrorAction.Primary -> primaryBehaviour?.invoke()
                        is ErrorAction.Secondary -> secondaryBehaviour?.invoke()
                    }
                }
            }

        // This replaces whatever errorFL holds, so a state arriving through onNewIntent overwrites
        // the previous screen.
        supportFragmentManager.replaceFragment(
            R.id.errorFL, errorFragment, "CommonErrorFragment", false
        )

        // When the user cannot back out of this screen, playback is released.
        if (!backPressEnabled) {
            playbackManager.release()
        }
    }

    companion object {
        /**
         * Opens the screen for [accountState] from [activity]; a screen already on top gets the
         * new state through onNewIntent instead of a second instance.
         */
        fun start(activity: android.app.Activity, accountState: ForbiddenAccountState) {
            activity.startActivity(
                Intent(activity, ForbiddenAccountStateActivity::class.java)
                    .putExtra("account_state_key", accountState)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /**
         * Returns Nothing: the task is removed, then the process exits with status 0, so no caller
         * code after it runs.
         */
        private fun ForbiddenAccountStateActivity.exitApp(): Nothing {
            finishAndRemoveTask()
            exitProcess(0)
        }
    }
}
