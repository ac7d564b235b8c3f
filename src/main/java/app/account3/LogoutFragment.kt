package app.account3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import viewmodel.GlobalViewModelFactory

/**
 * Settings > log out: asks first. Yes unlinks this device from the account and clears the app's
 * state, then the app starts again from its splash screen (pairing); no goes back to the
 * settings grid.
 */
class LogoutFragment : Fragment(), BrowseHost {

  lateinit var globalViewModelFactory: GlobalViewModelFactory
  private lateinit var logoutViewModel: LogoutViewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)
    globalViewModelFactory = (context as BaseLocaleActivity).appComponent().sessionProvider.get()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_logout, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    logoutViewModel = ViewModelProvider(this, globalViewModelFactory).get(LogoutViewModel::class.java)
    logoutViewModel.result.observe(viewLifecycleOwner) { (done, loggedOut) ->
      if (done && loggedOut) restartApp()
    }
    view.requireViewById<Button>(R.id.logoutYesBT).apply {
      requestFocus()
      setOnClickListener { logoutViewModel.logout(requireContext().applicationContext) }
    }
    view.requireViewById<Button>(R.id.logoutNoBT).setOnClickListener {
      (parentFragment as? app.browse.ChildFragmentHost)?.replaceChildFragment(settings.SettingsFragment(), this, false)
    }
  }

  /** Starts the app again from the splash screen, with nothing left of the logged-in screens. */
  private fun restartApp() {
    val activity = requireActivity()
    activity.startActivity(
      Intent(activity, MainActivityTVup::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    activity.finish()
  }

  override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
    BrowseSupportFragment.MainFragmentAdapter(this)

  override fun hasFocusedContent() = true

  override fun getFragment() = this

  /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
  override fun getTitle2(): String = LogoutFragment::class.java.simpleName
}
