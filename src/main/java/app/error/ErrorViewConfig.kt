/*
 * Describes one error screen: its message, its type and up to two buttons. It is serializable so
 * it can travel in a fragment argument bundle.
 */
package app.error

import java.io.Serializable

data class ErrorViewConfig(
    val message: String,
    val errorType: ErrorType,
    val primaryAction: ErrorAction.Primary?,
    val secondaryAction: ErrorAction.Secondary?,
) : Serializable {

    /**
     * Each type is a singleton object, so a when over all three needs no else branch.
     */
    sealed class ErrorType : Serializable {
        object ConnectionError : ErrorType()
        object RootedDeviceError : ErrorType()
        object UnexpectedError : ErrorType()
    }

    sealed class ErrorAction : Serializable {
        data class Primary(val text: String) : ErrorAction()
        data class Secondary(val text: String) : ErrorAction()

    }
}
