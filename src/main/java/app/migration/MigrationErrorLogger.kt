/*
 * Logs a database deletion failure's message at error level under the MigrationHelper tag, using
 * the helper's logger.
 */
package app.migration

import com.milevo.tvapp.view.splash.MigrationHelper
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger2

class MigrationErrorLogger(private val migrationHelper: MigrationHelper) :
    Consumer<Throwable> {

    override fun accept(it: Throwable) {
        with(migrationHelper) {
            logger.log("MigrationHelper", "error deleting db: " + it.message, Logger2.Level.ERROR)
        }
    }
}
