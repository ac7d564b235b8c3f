package app.account3

import android.view.KeyEvent
import android.view.View

/**
 * The keys of the no-remote screen, which only tells the user to pair a remote: center (on its
 * release) closes it; other keys pass on.
 */
class RemoteKeyListener(private val fragment: RemoteConfigFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) RemoteConfigFragment.PopBackAction(fragment).invoke()
        return true
    }
}
