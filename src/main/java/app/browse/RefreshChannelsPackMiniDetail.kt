package app.browse

class RefreshChannelsPackMiniDetail(private val owner: RowsWithHeaderFragment) : () -> Unit {
    override fun invoke() {
        val fragment = owner
        val view = fragment.channelsPackView
        if (view != null) {
            val pack = view.packData
            if (pack != null) {
                // The shown pack is marked free and rebound. Rows refresh even when no pack is
                // shown.
                pack.isFree = true
                view.bindPack(pack)
            }
        }
        val rows = fragment.rowsFragment
        if (rows != null) {
            rows.refreshRows()
        }
    }
}
