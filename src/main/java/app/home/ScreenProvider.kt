/*
 * Supplies a browse host built by RowsWithHeaderFragment around the given seasons fragment.
 */
package app.home

import app.browse.BrowseHost
import app.browse.HostProvider
import app.browse.RowsWithHeaderFragment
import app.seasons.SeasonsFragment

class ScreenProvider constructor(private val dataSource: SeasonsFragment) : HostProvider {
    override fun getHost(): BrowseHost =
        RowsWithHeaderFragment.create(SourceProvider(dataSource = dataSource))

    private class SourceProvider(private val dataSource: SeasonsFragment) : RowsWithHeaderFragment.MainRowsProvider {
        // Returns the same SeasonsFragment on every call instead of creating a new rows host.
        override fun createRowsHost(): RowsWithHeaderFragment.RowsHost = dataSource
    }
}
