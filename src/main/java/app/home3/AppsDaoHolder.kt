/*
 * Wraps an AppStore in one field for passing to other classes.
 */
package app.home3

import addon.dao.AppStore

class AppsDaoHolder constructor(
    val appsDao: AppStore
)
