package app.sqlstatement

/** A compiled statement that writes: an insert gives the new row id, an update the rows changed. */
interface WriteStatement {
    fun insert(): Long

    fun update(): Int
}
