/*
 * Decides how Media3 retries failed stream loads. Each failure is logged at error level and then
 * retried after a delay that doubles from 8 s to 32 s for the first three failures. Later failures
 * are not retried. An InvalidResponseCodeException whose headers carry x-tvup-reason stops
 * retrying at once, and no fallback selection is ever offered.
 */
package app.playback.retry

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import logging.Logger2
import logging.Logger2.LogLevel

class TvUpLoadErrorPolicy(private val logger: Logger2) : LoadErrorHandlingPolicy {

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        // The same minimum retry count of 3 is reported for every data type.
        return DEFAULT_MIN_RETRY_COUNT
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        logger.log2(
            "TVUpLoadErrorPolicy",
            "retrying" +
                " [n, ms] [" +
                loadErrorInfo.errorCount +
                ", " +
                loadErrorInfo.loadEventInfo.loadDurationMs +
                "] error loading stream: " +
                loadErrorInfo.exception.message,
            LogLevel.ERROR
        )
        var reason: List<String>? = null
        (loadErrorInfo.exception as? InvalidResponseCodeException)?.headerFields?.let { headers ->
            val values = headers.get("x-tvup-reason")
            reason = values
        }
        // A reason header from the server means the load is not retried
        val retryDelay: Long =
            if (reason == null) {
                // For example, a second failure gives errorCount 2, so the next attempt waits
                // 16000 ms. A fourth failure gives TIME_UNSET, which ends retrying.
                when (loadErrorInfo.errorCount) {
                    1 -> 8000
                    2 -> 16000
                    3 -> 32000
                    else -> C.TIME_UNSET
                }
            } else {
                C.TIME_UNSET
            }
        return retryDelay
    }

    override fun getFallbackSelectionFor(
        fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
        loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? = null

    companion object {
        private const val DEFAULT_MIN_RETRY_COUNT: Int = 3
    }
}
