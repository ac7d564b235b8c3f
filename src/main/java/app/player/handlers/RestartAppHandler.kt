/*
 * Restarts the app: starts the language selection activity from the fragment, then ends the
 * process with status 0, whatever the Boolean says.
 */
package app.player.handlers

import android.content.Intent
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import com.milevo.tvapp.view.player.PlayerFragment
import kotlin.system.exitProcess

class RestartAppHandler(private val fragment: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(accept: Boolean) {
        fragment.startActivity(Intent(fragment.requireContext(), LanguageSelectionActivity::class.java))
        exitProcess(0)
    }
}
