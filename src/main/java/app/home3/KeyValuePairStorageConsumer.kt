/*
 * Wraps one AppPreferences instance, exposed as the read-only keyValuePairStorage property.
 */
package app.home3

import app.prefs.AppPreferences

class KeyValuePairStorageConsumer(val keyValuePairStorage: AppPreferences)
