/*
 * Declares parental-control operations: checks for enabled, locked and per-user restriction, plus
 * reading, saving, clearing and checking the status of settings, and updating a request-pin cache
 * time. Reading settings returns a Maybe, so it may complete with no value.
 */
package app.repository

import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface ParentalControlRepository {
    fun isParentalControlEnabled(): Single<Boolean>
    fun isParentalControlLocked(): Single<Boolean>
    fun isUserRestricted(user: User): Single<Boolean>
    fun getParentalControlSettings(): Maybe<ParentalControlSettings>
    fun getParentalControlSettingsStatus(): Completable
    fun saveParentalControlSettings(settings: ParentalControlSettings): Completable
    fun clearParentalControlSettings(): Completable
    fun updateRequestPinCacheTime(): Completable
}
