/*
 * Looks up a channel by id and returns its plan ids, falling back to an empty list if the lookup
 * fails.
 */
package channels

import io.reactivex.rxjava3.core.Observable
import logging.Logger
import logging.Logger2.LogLevel

class ChannelUpgradablePlans(
    private val getChannelByIdUseCase: GetChannelById,
    private val logger: Logger
) {

    fun getUpgradablePlans(id: String): Observable<List<String>>? {

        // Errors are logged at WARN and then replaced by an empty list, so subscribers never get
        // onError. This method never returns null despite its nullable type.
        return getChannelByIdUseCase.getChannel(id).map(ChannelPlansMapper)
            .doOnError { logger.log("GetUpgradablePlansByChannelIdUseCase","error on getChannelByIdUseCase: ${it.message}", LogLevel.WARN)  }
            .onErrorReturnItem(listOf())
    }
}
