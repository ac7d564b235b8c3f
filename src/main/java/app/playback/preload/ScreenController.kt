package app.playback.preload

import android.content.Context
import androidx.fragment.app.a0_2

/**
 * Hooks for a screen: attach, show inside a parent, hide and release.
 */
interface ScreenController {

    fun onAttach(context: Context)

    fun onShow(
        context: Context,
        parent: a0_2,
        errorLayoutId: Int
    )

    fun onHide()

    fun onRelease()
}
