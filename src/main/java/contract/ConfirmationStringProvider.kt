package contract

/**
 * The confirmation dialog reads its texts through the same resolver as the rest of the app.
 */
typealias ConfirmationStringProvider = StringResolver
