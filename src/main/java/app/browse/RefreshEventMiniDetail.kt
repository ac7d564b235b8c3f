package app.browse

class RefreshEventMiniDetail(private val recipient: RowsWithHeaderFragment) : () -> Unit {
    override fun invoke() {
        val fragment = recipient
        val header = fragment.eventMiniDetailView
        val data = header?.currentEvent
        if (data != null) {
            // The current event is marked isFast and rebound before the rows refresh.
            data.isFast = true
            header?.bindEvent(data)
        }
        val rows = fragment.rowsFragment
        rows?.refreshRows()
    }
}
