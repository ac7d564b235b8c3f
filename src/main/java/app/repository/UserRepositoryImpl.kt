/*
 * Keeps a locally stored user in step with the account and fulfillment APIs, and maps stored
 * entities to models for callers. Most reads go through refreshUser, which either reapplies the
 * carrier's anonymous plan, reloads the platform user when the last update has expired or a
 * refresh is forced, or does nothing. Every server load ends in saveUser, which merges with the
 * stored user and writes the "last_user_update_time" timestamp that the expiry check reads.
 * Refresh failures are logged and swallowed, so getCurrentUser reads the store afterwards and only
 * falls back to a direct platform load when that read or its carrier settings step fails.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import addon.dao.UserPlanStore
import addon.dao.UserStore
import api.FulfillmentApi
import api.UserApi
import app.guide2.ResponseMapper
import app.network2.ClientInfo
import app.prefs.AppPreferences
import app.secureaccess.SecureAccessRepository
import cdn.MediaEndpoints
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.request.CheckAnonymous
import com.milevo.android.data.entity.request.CheckLogin
import com.milevo.android.data.entity.response.UserAddonsResponse
import com.milevo.android.data.entity.user.AddPlan
import com.milevo.android.data.entity.user.CarrierEntity
import com.milevo.android.data.entity.user.CustomChannelList
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.UserPlanEntity
import com.milevo.android.data.entity.user.mapper.AddonDetailEntityMapper
import com.milevo.android.data.entity.user.mapper.UserEntityMapper
import com.milevo.android.data.entity.user.mapper.UserPlanEntityMapper
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.AppConfiguration
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.DeeplinkTrack
import com.milevo.android.data.model.Quota
import com.milevo.android.data.model.Service
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import contract.AuthoritiesSource
import logging.Logger2
import platform.PlatformProvider

class UserRepositoryImpl(
    private val userApi: FulfillmentApi,
    private val accountApi: UserApi,
    val userDao: UserStore,
    val plansDao: UserPlanStore,
    val cdnSync: MediaEndpoints,
    val carrierConfigurationLoader: CarrierRepository,
    val deviceSpecProvider: app.network2.ClientInfo,
    val packageNameProvider: contract.AuthoritiesSource,
    private val appConfiguration: AppConfiguration,
    private val securityManager: app.secureaccess.SecureAccessRepository,
    val platformProvider: PlatformProvider,
    val keyValuePairStorage: app.prefs.AppPreferences,
    val logger: Logger2
) : UserRepository {

    /**
     * Uses the stored access token; only if that read fails does it fall back to the current
     * user's carrier id, which may itself trigger a refresh.
     */
    override fun getToken(): Single<String> = userDao.getAccessToken().onErrorResumeWith(getCurrentUser().map { it.carrier.id })

    /**
     * The flag only picks the endpoint; a failure is logged as a warning and still reaches the
     * caller.
     */
    override fun setDeeplink(
        isDeep: Boolean,
        track: DeeplinkTrack
    ): Completable =
        (if (isDeep) accountApi.reportDeeplink(track) else accountApi.reportLink(track)).doOnError {
            logger.log2("UserRespositoryImpl", "error reporting deeplink: ${it.message}", Logger2.Level.WARN)
        }

    /**
     * The forced refresh afterwards makes the stored user reflect the new plan, but refreshUser
     * swallows its own errors, so only a failed plan update reaches the caller.
     */
    override fun updateUser(userId: String, planId: String): Completable =
        userApi.updateUserPlan(userId, planId).andThen(refreshUser(true)).doOnError(logger::logError)

    /**
     * Explicitly reload the user from the server
     */
    override fun fetchUser(): Single<User> = accountApi.getUser(deviceSpecProvider.deviceId, buildCheckLogin()).toUserFlow()

    /**
     * Like fetchUser, the result is merged into and saved to the store before it is mapped,
     * through toUserFlow.
     */
    override fun getUserByService(service: Service): Single<User> = accountApi.loginWithService(service.id, buildCheckLogin()).toUserFlow()

    /**
     * Arguments are positional: platform, app version, device id, model, in the order the
     * CheckLogin constructor expects.
     */
    private fun buildCheckLogin() = CheckLogin(
        deviceSpecProvider.platform,
        appConfiguration.version,
        deviceSpecProvider.deviceId,
        deviceSpecProvider.device.model
    )

    /**
     * Loads the user from the server with the token from the security manager.
     */
    private fun loadPlatformUser(): Single<UserEntity> =
        securityManager.observeSecureAccess().toSingle()
            .map { result -> result.token }
            .flatMap { token: String ->
                accountApi.getPlatformUser(platformProvider.getPlatform(), packageNameProvider.getPackageName(), token)
            }

    /**
     * Merges the given user into the stored one, saves it and records the update time.
     */
    internal fun saveUser(entity: UserEntity): Completable =
        userDao.getUser().defaultIfEmpty(entity)
            .map { stored: UserEntity -> entity.mergeWith(stored) }
            .flatMapCompletable { user: UserEntity -> userDao.saveUser(user) }
            .doOnError(logger::logError)
            .doOnComplete { keyValuePairStorage.putLong("last_user_update_time", System.currentTimeMillis()) }

    /**
     * Saves the fetched user and maps it to the model.
     */
    private fun Single<UserEntity>.toUserFlow(): Single<User> = flatMap { entity: UserEntity ->
        Completable.defer { saveUser(entity) }.toSingleDefault(entity)
    }.map(UserEntityMapper::mapUser)

    /**
     * Failures are logged and passed on; nothing is stored locally.
     */
    override fun register(
        name: String?,
        surname: String?,
        password: String?,
        confirmPassword: String?,
        strategy: String?
    ): Completable = userApi.addPlan(AddPlan(name, surname, password, confirmPassword, strategy)).doOnError(logger::logError)

    /**
     * Served straight from the API with no local copy.
     */
    override fun getQuota(): Single<Quota> = userApi.getQuota()

    /**
     * Reads only the local plan store, which ensureAnonymousPlan fills from the carrier's plan
     * list.
     */
    override fun getUserPlans(): Single<List<UserPlan>> =
        plansDao.getUserPlans().map { list: List<UserPlanEntity> -> list.map(UserPlanEntityMapper::mapUserPlan) }

    /**
     * The anonymous plan is applied only after the server accepts the anonymous login; if that
     * call fails, the stored user keeps its plan.
     */
    override fun deleteAccount(): Completable =
        accountApi.loginAnonymous(deviceSpecProvider.deviceId, CheckAnonymous(deviceSpecProvider.platform, appConfiguration.version)).andThen(ensureAnonymousPlan())

    /**
     * Forces the user to be refreshed from the server
     */
    override fun forceUpdateUser(): Completable = refreshUser(true)

    /**
     * Despite its name, this saves nothing given by the caller: it is the same forced refresh as
     * forceUpdateUser.
     */
    override fun saveUser(): Completable = refreshUser(true)

    /**
     * This overload goes through the non-forced refresh of the user.
     */
    override fun refreshUser(): Completable = refreshUser(false)

    override fun getAddonDetails(): Single<List<AddonDetail>> =
        userApi.getAddons().map { response: UserAddonsResponse -> response.addons.map(AddonDetailEntityMapper::mapAddonDetail) }

    override fun getUserPlan(id: String): Single<UserPlan> =
        plansDao.getUserPlan(id).flatMap { plan: UserPlanEntity -> Single.just(UserPlanEntityMapper.mapUserPlan(plan)) }

    /**
     * Goes through getCurrentUser, so it may reload the user before reading the carrier.
     */
    override fun getCarrier(): Single<Carrier> = getCurrentUser().map { it.carrier }

    /**
     * Since refreshUser never errors, the fallback below is reached when reading the stored user
     * fails, for example when the store holds no user and toSingle errors on the empty result.
     * loadCarrierSettings swallows its own errors.
     */
    override fun getCurrentUser(): Single<User> = refreshUser(false)
        .andThen(userDao.getUser().toSingle().doOnError(logger::logError).flatMap { user: UserEntity ->
            loadCarrierSettings(user)
        })
        .onErrorResumeNext {
            // Unlike a refresh, this path does not pass the user through UserPlansLoader. It does
            // save the user, which also resets the update timestamp.
            loadPlatformUser()
                .flatMap { user: UserEntity -> loadCarrierSettings(user) }
                .flatMap { user: UserEntity -> saveUser(user).toSingleDefault(user) }
        }.map(UserEntityMapper::mapUser)

    /**
     * Clears only through the user store; the plan store is left as it is.
     */
    override fun clearCache(): Completable = userDao.clearUser()

    /**
     * Returns the saved user channel list, or an empty list on error
     */
    override fun getUserChannelList(): Single<List<UserChannelListItemEntity>> = userDao.getUserChannels().onErrorReturnItem(emptyList())

    /**
     * The server is updated first, so a failed upload leaves local data untouched. If clearing the
     * local channels fails, the new list is not saved and the error reaches the caller.
     */
    override fun saveUserChannelList(list: List<UserChannelListItemEntity>): Completable =
        accountApi.saveCustomChannelList(CustomChannelList(list)).andThen(userDao.clearUserChannels().doOnError(logger::logError)).andThen(userDao.saveUserChannels(list).doOnError(logger::logError))

    /**
     * An empty anonymous flag counts as not anonymous. All errors are logged and turned into
     * completion, so callers cannot tell a failed refresh from a skipped one.
     */
    private fun refreshUser(force: Boolean): Completable = userDao.isAnonymous()
        .switchIfEmpty(Single.just(false))
        .doOnError(logger::logError)
        .flatMapCompletable { isAnonymousUser: Boolean ->
            when {
                // When isAnonymous yields true, the anonymous plan is reapplied and the server
                // reload is skipped, even when forced.
                isAnonymousUser -> ensureAnonymousPlan()
                // 1_800_000 ms is 30 minutes since the timestamp saveUser writes. For example, a
                // user saved 10 minutes ago is reloaded only when forced. Force does not override
                // the anonymous branch above.
                keyValuePairStorage.isExpired("last_user_update_time", 1_800_000L) || force ->
                    loadPlatformUser().flatMap(UserPlansLoader(this)).flatMapCompletable { user: UserEntity -> saveUser(user) }
                else -> Completable.complete()
            }
        }.doOnError(logger::logError).onErrorComplete()

    /**
     * Saves the carrier's plans and assigns its anonymous plan to the stored user.
     */
    private fun ensureAnonymousPlan(): Completable =
        cdnSync.getCarrierPlans().flatMapCompletable(
            ResponseMapper<CarrierEntity, Unit>(false) { carrier: CarrierEntity ->
                val plans = carrier.plans
                // Null both when the plan list is null and when no plan is flagged anonymous; the
                // two checks below tell these cases apart.
                val anonPlan = plans?.firstOrNull { it.anonymous }
                when {
                    // Checked first, so a missing list is reported separately from a list without
                    // an anonymous plan.
                    plans == null ->
                        Completable.error(IllegalStateException("Plan array was null $carrier"))
                    // In the branch after this, all carrier plans replace the stored ones before
                    // the user is read. If the store holds no user, the empty Maybe completes and
                    // no user is updated.
                    anonPlan == null ->
                        Completable.error(IllegalStateException("Anonymous plan not found: ${carrier.plans}"))
                    else ->
                                plansDao.clearUserPlans()
                                    .andThen(plansDao.saveUserPlans(plans))
                                    .andThen(userDao.getUser())
                        .flatMapCompletable { user: UserEntity -> userDao.saveUser(user.withPlan(carrier, anonPlan)) }

                }
            })


    /**
     * Loads the settings (logo and backgrounds) of the user's carrier; a failure there still
     * yields the user.
     */
    private fun loadCarrierSettings(user: UserEntity): Single<UserEntity> =
        carrierConfigurationLoader.getCarrierSettings(UserEntityMapper.mapUser(user).carrier)
            .doOnError(logger::logError).onErrorComplete().toSingleDefault(user)
}

/**
 * The fetched user wins; what only the stored one holds (its anonymous id and channel list) is
 * kept.
 */
internal fun UserEntity.mergeWith(stored: UserEntity): UserEntity =
    copy(anonymousUserId = anonymousUserId ?: stored.anonymousUserId).also { it.channels = channels ?: stored.channels }

/** The same user on the given carrier and plan, its channel list kept. */
internal fun UserEntity.withPlan(carrier: CarrierEntity, plan: UserPlanEntity): UserEntity =
    copy(carrier = carrier, plan = plan).also { it.channels = channels }
