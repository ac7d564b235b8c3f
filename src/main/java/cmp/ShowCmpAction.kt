package cmp

import com.dordano.sibbocmp2.CMPActivity

/**
 * Action that calls [CMPActivity.closeWebView2] on the given [activity].
 */
class ShowCmpAction(private val activity: CMPActivity) : () -> Unit {
    /**
     * Wraps the activity call so it can be passed wherever a no-argument function is expected.
     */
    override fun invoke() {
        activity.closeWebView2()
    }
}
