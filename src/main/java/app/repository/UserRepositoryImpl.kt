package app.repository

import addon.dao.UserPlanStore
import addon.dao.UserStore
import api.FulfillmentApi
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
    private val userDao: UserStore,
    private val plansDao: UserPlanStore,
    private val cdnSync: MediaEndpoints,
    private val carrierConfigurationLoader: CarrierRepository,
    private val deviceSpecProvider: app.network2.ClientInfo,
    private val packageNameProvider: contract.AuthoritiesSource,
    private val appConfiguration: AppConfiguration,
    private val securityManager: app.secureaccess.SecureAccessRepository,
    private val platformProvider: PlatformProvider,
    private val keyValuePairStorage: app.prefs.AppPreferences,
    private val logger: Logger2
) : UserRepository {

    /**
     * The access token lookup takes the carrier id of the current user.
     */
    override fun getToken(): uh.o_2<String> = userDao.getAccessToken().q(getCurrentUser().n { it.carrier.id })

    override fun setDeeplink(
        isDeep: Boolean,
        track: DeeplinkTrack?
    ): uh.a_2 =
        (if (isDeep) userApi.reportDeeplink(track) else userApi.reportLink(track)).i {
            // A failed report is only logged as a warning under this tag.
            logger.log2("UserRespositoryImpl", "error reporting deeplink: ${it.message}", Logger2.Level.WARN)
        }

    /**
     * The plan change is followed by a forced reload so the stored user reflects the new plan.
     */
    override fun updateUser(userId: String, planId: String): uh.a_2 =
        userApi.updateUserPlan(userId, planId).c(refreshUser(true)).i(logger::logError)

    /**
     * Explicitly reload the user from the server
     */
    override fun getUserProfile(): uh.o_2<User> = userApi.getUser(deviceSpecProvider.getDeviceId(), buildCheckLogin()).toUserFlow()

    /**
     * Like getUserProfile, the fetched user is merged into the stored one and saved before being
     * mapped.
     */
    override fun getUserByService(service: Service): uh.o_2<User> = userApi.loginWithService(service.id, buildCheckLogin()).toUserFlow()

    /**
     * Arguments are positional: model, app version, manufacturer, OS version, in the order the
     * CheckLogin constructor expects.
     */
    private fun buildCheckLogin() = CheckLogin(
        deviceSpecProvider.getDevice().model,
        appConfiguration.version,
        deviceSpecProvider.getDevice().manufacturer,
        deviceSpecProvider.getDevice().osVersion
    )

    /**
     * Loads the user from the server with the token from the security manager.
     */
    private fun loadPlatformUser(): uh.o_2<UserEntity> =
        di.j_2(securityManager.getIntegrityResult())
            .n { result -> result.token }
            .j { token: String ->
                userApi.getPlatformUser(platformProvider.getPlatform(), packageNameProvider.getPackageName(), token)
            }

    /**
     * Merges the given user into the stored one, saves it and records the update time.
     */
    private fun saveUser(entity: UserEntity): uh.a_2 =
        di.q_2(userDao.getUser(), entity)
            .n { stored: UserEntity -> entity.mergeWith(stored) }
            .k { user: UserEntity -> userDao.saveUser(user) }
            .i(logger::logError)
            .h { keyValuePairStorage.saveTimestamp("last_user_update_time") }

    /**
     * Saves the fetched user and maps it to the model.
     */
    private fun uh.o_2<UserEntity>.toUserFlow(): uh.o_2<User> = d { entity: UserEntity ->
        bi.d_2({ saveUser(entity) }, 0).v(entity)
    }.n(UserEntityMapper::map)

    /**
     * All fields are sent as given, nulls included; no validation happens here.
     */
    override fun register(
        name: String?,
        surname: String?,
        password: String?,
        confirmPassword: String?,
        strategy: String?
    ): uh.a_2 = userApi.addPlan(AddPlan(name, surname, password, confirmPassword, strategy)).i(logger::logError)

    override fun getQuota(): uh.o_2<Quota> = userApi.getQuota()

    override fun getUserPlans(): uh.o_2<List<UserPlan>> =
        plansDao.getUserPlans().n { list: List<UserPlanEntity> -> list.map(UserPlanEntityMapper::map) }

    /**
     * After the anonymous login, the carrier's anonymous plan is assigned to the stored user.
     */
    override fun deleteAccount(): uh.a_2 =
        userApi.loginAnonymous(deviceSpecProvider.getDeviceId(), CheckAnonymous(deviceSpecProvider.getDevice().model, appConfiguration.version)).c(ensureAnonymousPlan())

    /**
     * Forces the user to be refreshed from the server
     */
    override fun forceRefreshUser(): uh.a_2 = refreshUser(true)

    /**
     * This overload does not reload the user; it deletes the custom channel list on the server and
     * clears the stored channels.
     */
    override fun refreshUser(): uh.a_2 = userApi.deleteCustomChannelList().c(userDao.clearUserChannels())

    override fun getAddonDetails(): uh.o_2<List<AddonDetail>> =
        userApi.getAddons().n { response: UserAddonsResponse -> response.addons.map(AddonDetailEntityMapper::map) }

    override fun getUserPlan(id: String?): uh.o_2<UserPlan> =
        gi.i_2(plansDao.getUserPlan(id)) { plan: UserPlanEntity -> uh.o_2.m(UserPlanEntityMapper.map(plan)) }

    override fun getCarrier(): uh.o_2<Carrier> = getCurrentUser().n { it.carrier }

    /**
     * Reads go through the non-forced refresh, so the server is contacted only when the stored
     * update time has expired.
     */
    override fun getCurrentUser(): uh.o_2<User> = refreshUser(false)
        .d(gi.g_2(userDao.getUser().h().g(logger::logError)) { user: UserEntity ->
            carrierConfigurationLoader.onUserLoaded(user)
        })
        .p {
            // The user saved here is the one returned by loadConfiguration, not the raw platform
            // user.
            loadPlatformUser()
                .j { user: UserEntity -> carrierConfigurationLoader.loadConfiguration(user) }
                .j { user: UserEntity -> saveUser(user).v(user) }
        }.n(UserEntityMapper::map)

    override fun clearUser(): uh.a_2 = userDao.clearUser()

    /**
     * Returns the saved user channel list, or an empty list on error
     */
    override fun getUserChannelList(): uh.o_2<List<UserChannelListItemEntity>> = userDao.getUserChannels().s(emptyList())

    /**
     * Stored channels are cleared before the new list is saved, so entries from the previous list
     * don't remain; local failures are logged.
     */
    override fun saveUserChannelList(list: List<UserChannelListItemEntity>?): uh.a_2 =
        userApi.saveCustomChannelList(CustomChannelList(list)).c(userDao.clearUserChannels().i(logger::logError)).c(userDao.saveUserChannels(list).i(logger::logError))

    private fun refreshUser(force: Boolean): uh.a_2 = userDao.isLoggedIn()
        .g(uh.o_2.m(false))
        .g(logger::logError)
        .k { isAnonymousUser: Boolean ->
            when {
                // When isLoggedIn yields true, the anonymous plan is reapplied and the server
                // reload is skipped, even when forced.
                isAnonymousUser -> ensureAnonymousPlan()
                // saveUser writes last_user_update_time, so a reload happens only once that time
                // is older than the 1_800_000 limit, or when forced.
                keyValuePairStorage.isExpired("last_user_update_time", 1_800_000L) || force ->
                    gi.j_2(loadPlatformUser()) { user: UserEntity -> saveUser(user) }
                else -> bi.g_2.a
            }
        }.i(logger::logError).p()

    /**
     * Saves the carrier's plans and assigns its anonymous plan to the stored user.
     */
    private fun ensureAnonymousPlan(): uh.a_2 =
        cdnSync.getCarrier().k(
            ResponseMapper(false) { carrier: CarrierEntity ->
                val plans = carrier.plans
                // Only the first plan flagged isAnonymous is used.
                val anonPlan = plans?.firstOrNull { it.isAnonymous }
                when {
                    // A null plan list or a missing anonymous plan fails without touching the
                    // stored plans or user.
                    plans == null ->
                        uh.a_2.k(IllegalStateException("Plan array was null $carrier"))
                    anonPlan == null ->
                        uh.a_2.k(IllegalStateException("Anonymous plan not found: ${carrier.plans}"))
                    else ->
                        di.g_2(
                            di.c_2(
                                userDao.getUser(),
                                plansDao.clearUserPlans()
                                    .c(plansDao.saveUserPlans(plans))
                            )
                        ) { user: UserEntity -> userDao.saveUser(user.withPlan(carrier, anonPlan)) }

                }
            })


}
