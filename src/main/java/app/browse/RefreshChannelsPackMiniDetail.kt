package app.browse

class RefreshChannelsPackMiniDetail(private val owner: RowsWithHeaderFragment) : () -> Unit {
    override fun invoke() {
        val fragment = owner
        val view = fragment.channelsPackView
        if (view != null) {
            val pack = view.packData
            if (pack != null) {
                // The shown pack's content is allowed and rebound. Rows refresh even when no pack
                // is shown.
                pack.norvaRenAllowShowContent = true
                view.bindPack(pack)
            }
        }
        val rows = fragment.rowsFragment
        if (rows != null) {
            rows.clearRows()
        }
    }
}
