package app.devicepairing

import com.milevo.tvapp.view.devicepairing.LanguageSelectionViewModel
import logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Třída pro logování chyb během párování.
 * Přebírá LanguageSelectionViewModel v konstruktoru a logger dostává lazy z něj.
 */
class PairingErrorLogger(
    private val viewModel: LanguageSelectionViewModel
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Only the message is logged, not the stack trace; a null message appears as the text
        // "null".
        viewModel.logger.log("LanguageSelectionViewModel", "Cannot pair with auto provision: ${error.message}", Logger2.LogLevel.ERROR)
    }
}
