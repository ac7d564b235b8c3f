/*
 * Keeps parental-control settings in SharedPreferences and derives them from the current User when
 * none are stored or the stored ones must be dropped. Reads of stored settings first check
 * isParentalLocked on the user. When it is true, the parental keys are removed with
 * clearPreferences and the user's own values win. Saving, status, clearing and the enabled flag
 * run in task objects that get this repository and use its preferences field. The PIN re-entry
 * timer lives in keyValueStorage.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import android.content.SharedPreferences
import contract.UserProvider
import app.prefs.AppPreferences
import com.milevo.android.data.entity.user.mapper.ParentalEntityMapper
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.android.data.model.User

class ParentalControlRepository2(
    private val prefs: SharedPreferences,
    @JvmField val keyValueStorage: AppPreferences,
    private val userProvider: UserProvider
) : ParentalControlRepository {
    /** The tasks (ParentalSettingsSaveTask, SettingsInitTask, SettingsReadTask) write and read these. */
    @JvmField val preferences: SharedPreferences = prefs

    override fun saveParentalControlSettings(parentalInfo: ParentalControlSettings): Completable = Completable.fromCallable(ParentalSettingsSaveTask(this, parentalInfo))

    /**
     * Runs at call time, not at subscription, so the read and any clearing happen before the
     * Single is returned. Example: with the key stored as true, a user with pin "1111" and
     * filterAdultChannels false gets true from storage. With pin "4321", the store is cleared and
     * the result is the user's filterAdultChannels, or false when it is null.
     */
    override fun isUserRestricted(user: User): Single<Boolean> {
        val adultsEnabled: Boolean

        if (prefs.contains("FILTER_ADULTS_KEY")) {
            val adultsFiltered = prefs.getBoolean(      "FILTER_ADULTS_KEY", false )

            val isLocked = isParentalLocked(user)

            if (isLocked) {
                clearPreferences()
                adultsEnabled = user.parental?.filterAdultChannels ?: false
            } else {
                adultsEnabled = adultsFiltered
            }
        } else {
            adultsEnabled = user.parental?.filterAdultChannels ?: false
        }

        return Single.just(adultsEnabled)
    }

    override fun getParentalControlSettings(): Maybe<ParentalControlSettings> {
        // Stored settings count only when the PIN, age and time keys are all present. They are
        // then always reported as enabled, and the adult filter defaults to false if its key is
        // missing.
        var parentalControlSettings: ParentalControlSettings? = if (
            prefs.contains("PIN_KEY") &&
            prefs.contains("AGE_KEY") &&
            prefs.contains("TIME_KEY")
        ) {
            // Each stored time string goes through toInt before mapTime. A non-numeric string
            // throws a NumberFormatException that is not caught here.
            ParentalControlSettings(
                enabled = true,
                pin = prefs.getString("PIN_KEY", "") ?: "",
                age = try {
                    // The age is read as an Int first. A ClassCastException from a String value
                    // falls back to parseAge on that string, and a null result becomes 0 before
                    // mapping.
                    ParentalEntityMapper.mapAge(prefs.getInt("AGE_KEY", 0))
                } catch (e: ClassCastException) {
                    // Older versions stored the age as a string
                    ParentalEntityMapper.mapAge(prefs.getString("AGE_KEY", "0")?.let { with(ParentalControlSettings) { it.parseAge() } } ?: 0)
                },
                filterAdultChannels = prefs.getBoolean("FILTER_ADULTS_KEY", false),
                timeFrames = prefs.getStringSet("TIME_KEY", emptySet())
                    ?.map {  ParentalEntityMapper.mapTime(it.toInt()) }
                    ?.toSet() ?: emptySet()
            )
        } else {
            null
        }

        // An IllegalStateException from getUser means no user is available. In that case the
        // stored settings are returned without the lock check, or an empty Maybe when none are
        // stored.
        val currentUser = try {
            val user = userProvider.getUser()
            // A locked user loses the stored settings. The keys are cleared, so the user-derived
            // values below are used now and on later calls.
            if (parentalControlSettings != null && isParentalLocked(user)) {
                clearPreferences()
                parentalControlSettings = null
            }
            user
        } catch (e: IllegalStateException) {
            return parentalControlSettings.wrap()
        }

        if (parentalControlSettings != null) {
            return parentalControlSettings.wrap()
        }

        parentalControlSettings = try {
            // Fallbacks from the user: enabled takes parental.enabled, then pinEnabled, then true.
            // The PIN takes parental.pin, then norvaRen as text, then "1111". Age and time frames
            // fall back to the ParentalControlSettings defaults.
            ParentalControlSettings(
                enabled = currentUser.parental?.enabled ?: currentUser.pinEnabled ?: true,
                pin = currentUser.parental?.pin ?: currentUser.norvaRen?.toString() ?: "1111",
                age = currentUser.parental?.age ?: ParentalControlSettings.defaultAge,
                filterAdultChannels = currentUser.parental?.filterAdultChannels ?: false,
                timeFrames = currentUser.parental?.timeFrames ?: ParentalControlSettings.defaultTimeFrames
            )
        } catch (e: IllegalStateException) {
            // An IllegalStateException while building yields an empty Maybe.
            null
        }

        return parentalControlSettings.wrap()
    }

    /**
     * A null settings value gives Maybe.empty(); otherwise the result is a one-item Maybe.
     */
    @Suppress("UNCHECKED_CAST")
    fun  ParentalControlSettings?.wrap(): Maybe<ParentalControlSettings> {
        val parentalControlSettings = this
        return if(parentalControlSettings == null) Maybe.empty()
        else Maybe.just(parentalControlSettings)
    }

    /**
     * Removes all four parental keys in one edit. apply() updates the in-memory preferences at
     * once and writes to disk asynchronously, so later reads in the same process already see the
     * removal.
     */
    fun clearPreferences() {
        with(prefs.edit()) {
            remove("PIN_KEY")
            remove("AGE_KEY")
            remove("TIME_KEY")
            remove("FILTER_ADULTS_KEY")
            apply()
        }
    }

    override fun getParentalControlSettingsStatus(): Completable {
        return Completable.fromCallable(SettingsInitTask(this, 0))
    }

    override fun isParentalControlEnabled(): Single<Boolean> {
        // The task result is cast to Boolean; any other type fails the Single with a
        // ClassCastException.
        return Single.fromCallable(SettingsReadTask(this, 1)).map { it as Boolean }
    }

    /**
     * Example: if the PIN was confirmed at time t, a check at t + 3_599_999 ms gives false and one
     * at t + 3_600_000 ms gives true. A stored time later than now gives a negative difference,
     * and so false.
     */
    override fun isParentalControlLocked(): Single<Boolean> {
        // True when the PIN was last confirmed an hour or more ago (the key keeps that time, like
        // the other cache stamps of the store; with none stored the default is long past), so the
        // PIN is asked again.
        return Single.fromCallable(SettingsReadTask(this, 0)).map { System.currentTimeMillis() - it as Long >= PIN_CACHE_DURATION }
    }

    /** Records now as the time the PIN was last confirmed (read by isParentalControlLocked). */
    override fun updateRequestPinCacheTime(): Completable = Completable.fromAction {
        keyValueStorage.setSaveTime("key_request_parental_pin_cache_time")
    }

    override fun clearParentalControlSettings(): Completable {
        return Completable.fromCallable(SettingsInitTask(this, 1))
    }

    /**
     * True when the user filters adult channels or has a PIN other than "1111". With parental null
     * the PIN compares as null, so the result is true. Pin "1111" with the filter not true is the
     * only unlocked combination.
     */
    fun isParentalLocked(user: User): Boolean {
        return user.parental?.filterAdultChannels == true || user.parental?.pin != "1111"
    }

    companion object {
        /** How long a confirmed PIN is not asked again: one hour. */
        const val PIN_CACHE_DURATION = 3_600_000L
    }
}
