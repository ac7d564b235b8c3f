/*
 * Adapts an Android SQLiteStatement to WriteStatement, forwarding inserts and updates to it.
 */
package app.database

import android.database.sqlite.SQLiteStatement
import app.sqlprogram.SqliteStatementBase
import app.sqlstatement.WriteStatement

class SqliteStatementWrapper(val statement: SQLiteStatement) : SqliteStatementBase(statement), WriteStatement {
    override fun insert(): Long {
        // Returns the new row ID, or -1 if the insert fails.
        return statement.executeInsert()
    }

    override fun update(): Int {
        return statement.executeUpdateDelete()
    }

}
