package app.locale

import contract.UserSessionStore

/**
 * The user-session store (user, channels and plans, and the playback permissions made from them)
 * under the name some callers import.
 */
typealias UserControllerHolder = UserSessionStore
