/*
 * Hands each throwable to the logger, with no other handling.
 */
package app.channelconfig

import logging.Logger2

class ChannelListLogExceptionFunction(
        private val logger: Logger2
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        logger.logException(it)
    }
}
