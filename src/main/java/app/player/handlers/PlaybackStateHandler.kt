package app.player.handlers

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import com.milevo.tvapp.view.player.LeaveAction
import com.milevo.tvapp.view.player.PlayerFragment
import app.core.replaceFragment
import app.core.showConfirmationDialog

class PlaybackStateHandler(private val fragment: PlayerFragment) : (PlaybackManager.PlaybackFailure) -> Unit {
    override fun invoke(failure: PlaybackManager.PlaybackFailure) {
        val f = fragment
        // Any real failure hides the player view first; NoneFailure leaves it unchanged.
        if (failure != PlaybackManager.PlaybackFailure.NoneFailure) {
            f.showView(false, -1, false)
        }
        if (failure is PlaybackManager.PlaybackFailure.FreemiumDrmFailure) {
            val builder = ConfirmationFragment.Builder()
            // Offers loading the feature or cancelling; dismissing the dialog runs
            // DismissPlayerAction.
            builder.addActionButton(R.string.i_want_it_male, LoadFeatureAction(f, failure), true)
            builder.onDismissAction = DismissPlayerAction(f)
            builder.addActionButton(R.string.cancelar, NoOpAction, true)
            builder.setTitle(failure.label)
            val dialog = builder.build()
            f.parentFragmentManager.replaceFragment(R.id.main_fragment_dock, dialog, dialog.tag, true)
        } else if (failure is PlaybackManager.PlaybackFailure.DrmFailure) {
            val builder = ConfirmationFragment.Builder()
            // Same name as the one popped on NoneFailure, so recovered playback removes this
            // dialog.
            builder.tag = PlaybackManager.PlaybackFailure.DrmFailure::class.java.simpleName
            builder.setTitle(failure.label)
            builder.addAcceptButton(LeaveAction(failure, f))
            builder.build().showConfirmationDialog(fragmentManager = f.parentFragmentManager)
        } else if (failure is PlaybackManager.PlaybackFailure.PlaybackErrorFailure) {
            val tv = f.binding!!.e as TextView
            tv.text = failure.message
            tv.visibility = View.VISIBLE
        } else if (failure is PlaybackManager.PlaybackFailure.NoneFailure) {
            // The inclusive pop removes the DRM dialog entry and everything above it. The error
            // text is then cleared and hidden.
            f.parentFragmentManager.popBackStack(
                PlaybackManager.PlaybackFailure.DrmFailure::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            (f.binding!!.e as TextView).text = null
            (f.binding!!.e as TextView).visibility = View.GONE
        }
    }
}
