/*
 * Holds an AppKeyConfigurationStore so it can be passed as one dependency.
 */
package app.home3

import addon.dao.AppKeyConfigurationStore

class AppKeyConfigForUser(val appKeyConfigurationDao: AppKeyConfigurationStore)
