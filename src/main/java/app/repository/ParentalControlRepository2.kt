package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import android.content.SharedPreferences
import contract.UserProvider
import app.storage.KeyValuePairStorage
import com.milevo.android.data.entity.user.mapper.ParentalEntityMapper
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.android.data.model.User

class ParentalControlRepository2(
    private val prefs: SharedPreferences,
    private val keyValueStorage: KeyValuePairStorage,
    private val userProvider: UserProvider
) : ParentalControlRepository {

    override fun saveParentalControlSettings(parentalInfo: ParentalControlSettings): Completable = Completable.fromCallable(ParentalSettingsSaveTask(this, parentalInfo))

    /**
     * A stored filter value wins unless the user is locked; then local prefs are cleared and the
     * user's own value (default false) is used.
     */
    override fun isUserRestricted(user: User): Single<Boolean> {
        val adultsEnabled: Boolean

        if (prefs.contains("FILTER_ADULTS_KEY")) {
            val adultsFiltered = prefs.getBoolean(      "FILTER_ADULTS_KEY", false )

            val isLocked = isParentalLocked(user)

            if (isLocked) {
                clearPreferences()
                adultsEnabled = user.parentalControl?.filterAdults ?: false
            } else {
                adultsEnabled = adultsFiltered
            }
        } else {
            adultsEnabled = user.parentalControl?.filterAdults ?: false
        }

        return Single.just(adultsEnabled)
    }

    /**
     * Local settings count only when PIN, AGE and TIME keys are all present.
     */
    override fun getParentalControlSettings(): Maybe<ParentalControlSettings> {
        var parentalControlSettings: ParentalControlSettings? = if (
            prefs.contains("PIN_KEY") &&
            prefs.contains("AGE_KEY") &&
            prefs.contains("TIME_KEY")
        ) {
            // Each stored time entry must parse with toInt.
            ParentalControlSettings(
                activated = true,
                pin = prefs.getString("PIN_KEY", "") ?: "",
                age = try {
                    ParentalEntityMapper.mapAge(prefs.getInt("AGE_KEY", 0))
                } catch (e: ClassCastException) {
                    // Older versions stored the age as a string
                    ParentalEntityMapper.mapAge(prefs.getString("AGE_KEY", "0")?.let { ParentalControlSettings.parseAge(it) } ?: 0)
                },
                filterAdults = prefs.getBoolean("FILTER_ADULTS_KEY", false),
                timeFrames = prefs.getStringSet("TIME_KEY", emptySet())
                    ?.map {  ParentalEntityMapper.mapTime(it.toInt()) }
                    ?.toSet() ?: emptySet()
            )
        } else {
            null
        }

        // Local settings are dropped and the prefs cleared when the user is locked. If getUser
        // throws IllegalStateException, the local settings are returned as they are, possibly
        // none.
        val currentUser = try {
            val user = userProvider.getUser()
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

        // With no local settings, the user's values are used, each with a default: activated true,
        // the default PIN, the default age and time frames.
        parentalControlSettings = try {
            ParentalControlSettings(
                activated = currentUser.parentalControl?.activated ?: currentUser.parentalControlEnabled ?: true,
                pin = currentUser.parentalControl?.pin ?: currentUser.norvaRen?.toString() ?: "1111",
                age = currentUser.parentalControl?.age ?: ParentalControlSettings.defaultAge(),
                filterAdults = currentUser.parentalControl?.filterAdults ?: false,
                timeFrames = currentUser.parentalControl?.timeFrames ?: ParentalControlSettings.defaultTimeFrames()
            )
        } catch (e: IllegalStateException) {
            null
        }

        return parentalControlSettings.wrap()
    }

    @Suppress("UNCHECKED_CAST")
    fun  ParentalControlSettings?.wrap(): Maybe<ParentalControlSettings> {
        val parentalControlSettings = this
        // A null receiver yields the empty value instead of a wrapped null.
        return if(parentalControlSettings == null) Maybe.empty()
        else Maybe.just(parentalControlSettings)
    }

    /**
     * Removes all four keys in one edit; apply writes asynchronously.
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

    /**
     * Uses the same task class as clearParentalControlSettings; only the mode argument differs.
     */
    override fun getParentalControlSettingsStatus(): Completable {
        return Completable.fromCallable(ParentalControlStatusTask(this, 0))
    }

    override fun isParentalControlEnabled(): Single<Boolean> {
        return Single.fromCallable(ParentalControlEnabledTask(this, 1))
    }

    override fun isParentalControlLocked(): Single<Boolean> {
        return Single.fromCallable(ParentalControlEnabledTask(this, 0))
    }

    override fun clearParentalControlSettings(): Completable {
        return Completable.fromCallable(ParentalControlStatusTask(this, 1))
    }

    /**
     * A user with no parentalControl has a null pin, which differs from "1111", so the result is
     * true.
     */
    fun isParentalLocked(user: User): Boolean {
        return user.parentalControl?.filterAdults == true || user.parentalControl?.pin != "1111"
    }
}
