/*
 * Builds a grid of settings cards and routes the screen's actions through one event actions
 * presenter. onAttach injects the capabilities holder and card presenter, which onViewCreated
 * needs to build the presenter, style the cards and read the session plan that decides which cards
 * are enabled. The action classes call showSection or eventActionsManager, so they must run after
 * onViewCreated has set the presenter.
 */
package settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.bluetooth.BluetoothUtils
import app.channels2.isBrandedBuild
import app.content.options.ContentLocation
import app.dial.FragmentClickHandler
import app.entitlement.PlaybackPermissions
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.locale.UserControllerHolder
import app.tv.card.EventCardPresenter2
import com.milevo.tvapp.R
import app.browse.BaseGridFragment
import app.browse.BrowseHost
import app.browse.ChildFragmentHost as SectionFragment
import javax.inject.Inject

class SettingsFragment : BaseGridFragment() {
    companion object {
        const val START_INDEX = 0
    }

    /**
     * Holds one card's data; enabled decides whether onViewCreated adds the card, and the other
     * fields travel with it as card data.
     */
    data class SettingsItem(
        val id: Int,
        val stringResId: Int,
        val drawableResId: Int,
        val enabled: Boolean
    )

    @Inject
    lateinit var userCapabilitiesProvider: UserControllerHolder

    @Inject
    lateinit var defaultCardPresenter: EventCardPresenter2
    private val tag = SettingsFragment::class.java.simpleName
    lateinit var eventActionsManager: EventActionsFragmentPresenter
    override val contentLocation: ContentLocation = ContentLocation.Settings

    /**
     * Runs action only when the plan has no downloads; otherwise it sends an empty search action
     * to the presenter instead, so eventActionsManager must already be set.
     */
    fun runOrPromptLogin(action: () -> Unit) {
        if (plan.hasDownloads()) {
            eventActionsManager.onSearchAction("")
        } else {
            action()
        }
    }

    /**
     * Injection happens here, before onViewCreated reads userCapabilitiesProvider and
     * defaultCardPresenter; the cast throws if the host activity is not a BaseLocaleActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.setUserProperty(
            SettingsFragment::class.java.name,
            "Configuración"
        )
    }

    override fun onRowFocused(row: OnItemViewSelectedListener) {
        addOnItemViewSelectedListener(row)
    }

    /**
     * The title is the simple class name, not the localized heading that onViewCreated shows.
     */
    override fun getTitle(): String {
        return tag
    }

    override fun isTopLevel(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemViewClickedListener2 =
            FragmentClickHandler(this, 2)
        setOnItemViewClickedListener(itemViewClickedListener2)
        // onViewCreated can run again for the same fragment when its view is recreated, so the
        // presenter is built only once and kept across views.
        if (!this::eventActionsManager.isInitialized) {
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val defaultViewModelProviderFactory = globalViewModelFactory
            val defaultViewModel =
                ViewModelProvider(this, defaultViewModelProviderFactory).get(
                    EventActionViewModel::class.java
                )
            eventActionsManager = EventActionsFragmentPresenter(
                this,
                fragmentManager,
                defaultViewModel,
                ContentLocation.Settings,
                logger,
                userCapabilitiesProvider,
                stringProvider,
                userProvider,
                adManager,
                appLauncher,
                R.id.main_fragment_dock,
                analyticsManager
            )
        }
        showTitle(getString(R.string.settings_usuario))

        // The shared injected card presenter is restyled and given this fragment as its long-click
        // listener before any card is bound.
        val arrayAdapter = ArrayObjectAdapter(defaultCardPresenter)
        defaultCardPresenter.cardStyle = 2
        defaultCardPresenter.longClickListener = this

        // Display order follows this list, not the ids: power saving (7) comes before channel
        // ordering (6). Id 2 is always disabled, and logout appears only when the plan has no
        // downloads, the same case in which runOrPromptLogin runs its action.
        val items = listOf(
            SettingsItem(1, R.string.config_cuenta, R.drawable.bg_settings_account, true),
            SettingsItem(
                2,
                R.string.config_subscription,
                R.drawable.bg_config_subscription,
                false
            ),
            SettingsItem(3, R.string.config_capacidad_disco, R.drawable.bg_disk_capacity, true),
            SettingsItem(
                4,
                R.string.config_autostart,
                R.drawable.bg_config_autostart,
                isBrandedBuild() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ),
            SettingsItem(
                5,
                R.string.config_remote,
                R.drawable.bg_config_tivify_remote,
                BluetoothUtils.isSupportedDevice()
            ),
            SettingsItem(7, R.string.btn_power_saving, R.drawable.bg_config_power_saving, plan.isOffline()),
            SettingsItem(6, R.string.btn_order_channels, R.drawable.bg_config_order_channels, true),
            SettingsItem(8, R.string.config_language, R.drawable.bg_config_language, true),
            SettingsItem(9, R.string.config_logout, R.drawable.bg_logout, !plan.hasDownloads())
        )

        // Adds only the enabled cards, starting at index 0 of the still empty adapter.
        arrayAdapter.addAll(
            0,
            items.filter { it.enabled } // Solo agrega cards habilitados
        )


        setAdapter(arrayAdapter)

        // Getting the SettingsLogger view model creates it on the first call, which runs its init
        // and clears its loading flag; the instance is not kept.
        val factory = globalViewModelFactory
        ViewModelProvider(this, factory).get(
            SettingsLogger::class.java
        )
    }

    /**
     * Read from the provider on every access, so the checks reflect the session data at that
     * moment.
     */
    val plan: PlaybackPermissions
        get() {
            return userCapabilitiesProvider.getSessionData()
        }

    /**
     * The cast throws unless the parent fragment is a SectionFragment; retainReferrer is passed
     * through unchanged.
     */
    fun showSection(section: BrowseHost, retainReferrer: Boolean) {
        (this.parentFragment as SectionFragment).replaceChildFragment(section, this, retainReferrer)
    }
}
