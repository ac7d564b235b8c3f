/*
 * View model for the postal-code screen that reuses the Google sign-in base class unchanged.
 */
package app.login.google

import app.prefs.AppPreferences
import app.secureaccess.SecureAccessRepository
import app.streams.StreamProvider
import addon.dao.UserStore
import logging.Logger2
import api.FulfillmentApi

class PostalCodeSetViewModel(
    scheduler: StreamProvider,
    securityManager: SecureAccessRepository,
    userApi: FulfillmentApi,
    userDao: UserStore,
    keyValuePairStorage: AppPreferences,
    logger: Logger2,
    googleSignInManager: GoogleSignInManager
) : GoogleSignInViewModel(
    scheduler,
    securityManager,
    userApi,
    userDao,
    keyValuePairStorage,
    logger,
    googleSignInManager
) {
    /**
     * Exposes the sign-in manager so the fragment's navigateBack can sign out before leaving.
     */
    val signInManager: GoogleSignInManager = googleSignInManager
}
