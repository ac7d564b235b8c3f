/*
 * Builds the menu rows from the current user and a flag that says whether apps are available, then
 * posts them to the view model's cardsState. Each MenuItem has an id, a string resource and an
 * enabled flag. The flag comes from the plan's features and the carrier's status. Only enabled
 * items become rows, and they keep the array's order.
 */
package app.home.menu

import android.content.Context
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.menu.HomeMenuViewModel
import menuitems.MenuItem
import menuitems.MenuItemContent
import menuitems.MenuRow
import viewmodel.Event2

class HomeMenuItemsLoader(
        private val viewModel: HomeMenuViewModel,
        private val context: Context
) : (Boolean) -> Unit {

    override fun invoke(appsAvailable: Boolean) {
        val user = viewModel.userProvider.getUser()
        val cards = viewModel.cardsState
        val features = user.plan.features

        val isAnonymous = user.isAnonymous
        val carrierLinked = user.isCarrierLinked
        val carrierVerified = user.isCarrierVerified
        val carrierSubscribed = user.isCarrierSubscribed
        // The item with id 4 gets menu_my_space when the carrier is verified and menu_grabaciones
        // otherwise; only its label changes here, not whether it shows.
        val myLabel = if (carrierVerified) R.string.menu_my_space else R.string.menu_grabaciones
        // Linked carriers need allowRecord or the anonymous plan. Unlinked ones need allowRecord. For
        // example, linked on the anonymous plan but no allowRecord is enabled, while unlinked with
        // the same flags is disabled.
        val dvrEnabled = (features.allowRecord || isAnonymous) && carrierLinked ||
                !carrierLinked && features.allowRecord

        // The ids do not follow the array order: item 2 sits after item 8. The row order comes
        // from the array, not from the ids. Items 1, 3, 10 and 11 are always enabled.
        val items = arrayOf(
                MenuItem(1, R.string.menu_start, true),
                MenuItem(4, myLabel, dvrEnabled),
                MenuItem(3, R.string.menu_channels, true),
                MenuItem(5,
                        R.string.menu_movies_l7d,
                        features.calviBex),
                MenuItem(6,
                        R.string.menu_series_l7d,
                        features.calviBex),
                MenuItem(7,
                        R.string.menu_shows_l7d,
                        features.calviBex),
                MenuItem(8, R.string.menu_more_content, carrierSubscribed),
                MenuItem(2, R.string.menu_apps_guide, appsAvailable),
                MenuItem(9, R.string.menu_apps, appsAvailable),
                MenuItem(10, R.string.menu_config, true),
                MenuItem(11, R.string.exit_app, true)
        )

        // For example, a carrier without a subscription and no apps drops items 8, 2 and 9, which
        // leaves at most eight of the eleven rows.
        cards.value = Event2(items.toList()
                .filter { it.enabled }
                .map {
                    // Disabled items were already filtered out, so the enabled flag passed on here
                    // is always true.
                    MenuRow(MenuItemContent(it.id,
                            context.resources.getString(it.nameRes),
                            it.enabled), it)
                })
    }
}
