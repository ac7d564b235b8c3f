package app.account3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import app.channels.ChannelPlayerView as CmpManager
import com.milevo.tvapp.R
import contract.UserProvider

/**
 * Settings > account: the signed-in user's name, e-mail and plan, as the app holds them; its
 * privacy button opens the consent screen again (forced).
 */
class AccountFragment : Fragment(), BrowseHost {

  lateinit var userProvider: UserProvider

  lateinit var cmpManager: CmpManager

  override fun onAttach(context: Context) {
    super.onAttach(context)
    userProvider = (context as BaseLocaleActivity).appComponent().resourceProvider.get()
    cmpManager = context.appComponent().cmpManager
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_account, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val user = userProvider.getUser()
    view.requireViewById<TextView>(R.id.accountNameTV).text = user.name
    view.requireViewById<TextView>(R.id.accountEmailTV).text = user.email
    view.requireViewById<TextView>(R.id.accountPlanTV).text = getString(R.string.account_plan, user.plan.name)
    // stopPlayback is the consent manager's forced opening.
    view.requireViewById<View>(R.id.accountConsentBT).setOnClickListener { cmpManager.stopPlayback() }
  }

  override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
    BrowseSupportFragment.MainFragmentAdapter(this)

  override fun hasFocusedContent() = false

  override fun getFragment() = this

  /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
  override fun getTitle2(): String = AccountFragment::class.java.simpleName
}
