package app.browse

class RefreshEventMiniDetail(private val recipient: RowsWithHeaderFragment) : () -> Unit {
    override fun invoke() {
        val fragment = recipient
        val header = fragment.eventMiniDetailView
        val data = header?.currentEvent
        if (data != null) {
            // The current event is rebound unlocked before the rows refresh.
            header?.bindEvent(data.copy(isUnlocked = true))
        }
        val rows = fragment.rowsFragment
        rows?.clearRows()
    }
}
