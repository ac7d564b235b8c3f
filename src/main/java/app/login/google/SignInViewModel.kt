package app.login.google

import core.BaseViewModel
import logging.Logger

/**
 * Has no members of its own; everything comes from BaseViewModel.
 */
class SignInViewModel(
    private val logger: Logger,
    private val googleSignInManager: GoogleSignInManager,
) : BaseViewModel(logger)
