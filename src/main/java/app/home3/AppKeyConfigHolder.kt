/*
 * Wraps an AppKeyConfigurationStore in one field for passing to other classes.
 */
package app.home3

import addon.dao.AppKeyConfigurationStore

class AppKeyConfigHolder constructor(
    val appKeyConfigurationDao: AppKeyConfigurationStore
)
