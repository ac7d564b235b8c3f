package app.login.google

import viewmodel.DisposableViewModel
import logging.Logger2

/**
 * Has no members of its own but the sign-in manager; the rest comes from DisposableViewModel.
 */
class SignInViewModel(
    private val logger: Logger2,
    val googleSignInManager: GoogleSignInManager,
) : DisposableViewModel(logger)
