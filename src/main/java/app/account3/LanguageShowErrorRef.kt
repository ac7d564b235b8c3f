/*
 * Callback forwarding a throwable to the language view model's showError.
 */
package app.account3

class LanguageShowErrorRef(val receiver: LanguageViewModel)

    : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            receiver.showError(p1)
        }

}
