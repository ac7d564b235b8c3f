package app.lorberio

/** The current user, read once: the home's CurrentUserProvider under the name this screen uses. */
typealias GetUserOnceImpl = app.home3.CurrentUserProvider
