package app.launch

import android.content.Context
import android.content.Intent
import fi.s_2

internal class ConfigLoadChain(
    private val viewModel: SplashViewModel,
    private val context: Context,
    private val intent: Intent
) : wh.e<Boolean, uh.o_2<Boolean>> {
    override fun apply(booleanValue: Boolean): uh.o_2<Boolean> {
        // Without the flag and without a consent prompt, the flag passes through and no startup
        // loading runs.
        return if (!booleanValue && !viewModel.anonymousAvailabilityHelper.shouldShowConsent()) {
            uh.o_2.m(booleanValue)
        } else {
            // Constant check; 3 never exceeds Int.MAX_VALUE, so this never throws.
            if (0L + 3 > 2147483647L) {
                throw IllegalArgumentException("Integer overflow")
            }
            val source = fi.o_2()
            val mapped = fi.l_2(source, com.google.gson.internal.e.a)
            val todaysEpgLoader = TodaysEpgLoader(viewModel, context, intent)
            yh.b_2.d(2, "bufferSize")
            val loads = ei.b_2(mapped, todaysEpgLoader)
            val loadsElement = s_2(loads)
            val loadResult = fi.k_2(loadsElement)
            // A Failure from the loads becomes an error; otherwise the original flag is returned.
            val statusMapper = ResultToStatusMapper(booleanValue)
            gi.i_2(loadResult, statusMapper)
        }
    }
}
