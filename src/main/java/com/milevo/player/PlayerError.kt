/*
 * Two error kinds that each wrap a Throwable and expose it again as cause, so callers can read
 * cause from the sealed base type.
 */
package com.milevo.player

sealed class PlayerError (open val cause: Throwable) {
    data class GenericPlayerError(val throwable: Throwable) : PlayerError(throwable) {
        override val cause: Throwable
            get() = throwable
    }

    data class EuroCupPlayerError(val throwable: Throwable) : PlayerError(throwable) {
        override val cause: Throwable
            get() = throwable
    }
}
