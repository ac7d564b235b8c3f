/*
 * Turns each playback failure into UI. Any real failure first clears the player UI. A freemium DRM
 * failure replaces the main dock with a dialog offering the feature or cancel, and a DRM failure
 * shows a tagged confirmation dialog. A playback error shows its message in the error text, and
 * NoneFailure pops the DRM dialog and hides that text.
 */
package app.player.handlers

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import com.milevo.tvapp.view.player.PlaybackErrorHandler
import com.milevo.tvapp.view.player.PlayerFragment
import app.core.replaceFragment
import app.core.showConfirmationDialog

class PlaybackStateHandler(private val fragment: PlayerFragment) : (PlaybackManager.PlaybackFailure) -> Unit {
    override fun invoke(failure: PlaybackManager.PlaybackFailure) {
        val f = fragment
        if (failure != PlaybackManager.PlaybackFailure.NoneFailure) {
            f.clearUi(false, -1, false)
        }
        if (failure is PlaybackManager.PlaybackFailure.FreemiumDrmError) {
            val builder = ConfirmationFragment.Builder()
            builder.addActionButton(R.string.i_want_it_male, LoadFeatureAction(f, failure), true)
            builder.onDismissAction = DismissPlayerAction(f)
            builder.addActionButton(R.string.cancelar, NoOpAction, true)
            builder.setTitle(failure.msg)
            val dialog = builder.build()
            f.parentFragmentManager.replaceFragment(R.id.main_fragment_dock, dialog, dialog.tag, true)
        } else if (failure is PlaybackManager.PlaybackFailure.DrmError) {
            val builder = ConfirmationFragment.Builder()
            // The tag is the DrmError class name, so the NoneFailure branch can pop this dialog
            // from the back stack by that same name.
            builder.tag = PlaybackManager.PlaybackFailure.DrmError::class.java.simpleName
            builder.setTitle(failure.msg)
            builder.addAcceptButton(PlaybackErrorHandler(failure, f))
            builder.build().showConfirmationDialog(fragmentManager = f.parentFragmentManager)
        } else if (failure is PlaybackManager.PlaybackFailure.PlaybackError) {
            val tv = f.binding!!.playerErrorTV
            tv.text = failure.msg
            tv.visibility = View.VISIBLE
        } else if (failure is PlaybackManager.PlaybackFailure.NoneFailure) {
            // POP_BACK_STACK_INCLUSIVE removes the DRM dialog's entry itself along with every
            // entry above it.
            f.parentFragmentManager.popBackStack(
                PlaybackManager.PlaybackFailure.DrmError::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            f.binding!!.playerErrorTV.text = null
            f.binding!!.playerErrorTV.visibility = View.GONE
        }
    }
}
