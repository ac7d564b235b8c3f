/*
 * Lifecycle contract for a screen: attach, show into a fragment manager with an error layout,
 * hide, and release.
 */
package app.playback.preload

import android.content.Context
import androidx.fragment.app.FragmentManager

interface ScreenController {

    fun onAttach(context: Context)

    fun onShow(
        context: Context,
        parent: FragmentManager,
        errorLayoutId: Int
    )

    fun onHide()

    fun onRelease()
}
