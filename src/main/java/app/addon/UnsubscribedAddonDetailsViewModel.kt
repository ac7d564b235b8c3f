/*
 * Holds the add-on detail screen's data and actions as LiveData, fed by Rx chains whose
 * disposables are kept through addDisposable. loadAddonDetail stores the add-on, picks the action
 * button string, and loads its channels to build the description text. loadDetail first finds the
 * add-on from a channel id, publishes it on detail, and then calls loadAddonDetail. onActionClick
 * reads the stored addonDetail, so it depends on a prior load, and reports its outcome through
 * state. Its free-plan and paid-request paths switch setLoading on and off around their work.
 */
package app.addon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home3.ChannelStreamLoader
import app.home3.CurrentUserProvider
import app.home3.MediaRepositoryHolder2
import app.home3.UserPlansSource
import app.home3.UserRepositoryConsumer
import app.home3.UserRepositoryHolder
import app.locale.UserControllerHolder
import app.rx.applySchedulers
import app.streams.StreamProvider
import channels.ChannelListUseCase
import channels.ChannelUpgradablePlans
import channels.MediaSources
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.UserPlan
import com.milevo.tvapp.R
import contract.StringResolver
import contract.UserProvider
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

class UnsubscribedAddonDetailsViewModel(
    private val getAddonChannelsUseCase: MediaSources,
    private val addPlanUseCase: ChannelStreamLoader,
    private val addAddonPlanToUserUseCase: UserRepositoryHolder,
    private val userProvider: UserProvider,
    private val scheduler: StreamProvider,
    val stringProvider: StringResolver,
    private val getUserOnceUseCase: CurrentUserProvider,
    private val forceUserUpdateUseCase: UserRepositoryConsumer,
    private val getPlansUseCase: UserPlansSource,
    private val getChannelListOnceUseCase: ChannelListUseCase,
    private val userCapabilitiesControllerProvider: UserControllerHolder,
    private val getUpgradablePlansByChannelIdUseCase: ChannelUpgradablePlans,
    val getAddonDetailByPlanIdUseCase: MediaRepositoryHolder2,
    private val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Each MutableLiveData is paired with a read-only LiveData view of the same object. message
     * receives the action button string picked in loadAddonDetail.
     */
    val message = MutableLiveData<String>()
    val messageLiveData: LiveData<String> = message
    /**
     * Receives the description built from the offer claim, the channel count or the prices once
     * the channels load.
     */
    val text = MutableLiveData<String>()
    val textLiveData: LiveData<String> = text
    val channels = MutableLiveData<Event2<List<Channel>>>()
    val channelsLiveData: LiveData<Event2<List<Channel>>> = channels
    /**
     * Set by loadAddonDetail and read by onActionClick and SubscriptionSuccessAction; it stays
     * null until the first load.
     */
    var addonDetail: AddonDetail? = null
    /**
     * Carries the outcome of onActionClick and of failures; AddonEventHandler may reset it to null
     * after acting on it.
     */
    val state = MutableLiveData<NavigationEvent>()
    val stateLiveData: LiveData<NavigationEvent> = state

    val detail = MutableLiveData<Event2<AddonDetail>>()
    val detailLiveData: LiveData<Event2<AddonDetail>> = detail

    fun loadAddonDetail(addon: AddonDetail) {
        addonDetail = addon
        message.setValue(
            stringProvider.getString(
                when {
                    // An anonymous user with a free plan and a registered user with a free plan
                    // each get their own string; every paid plan, anonymous or not, gets the
                    // subscribe string.
                    userProvider.getUser().isAnonymous && addonDetail?.plan?.free == true -> R.string.addon_anonymous_add_free_button
                    !userProvider.getUser().isAnonymous && addonDetail?.plan?.free == true -> R.string.addon_add_free_button
                    else -> R.string.addon_subscribe_button
                }
            )
        )
        // Loads the channels for this add-on id and plan id. A failure is only logged, so channels
        // and text keep their previous values.
        addDisposable(
            getAddonChannelsUseCase.getByAddonIdAndPlanIdOnce(
                addon.id,
                addon.plan.id
            )
                .applySchedulers(scheduler)
                .subscribe(
                    { channelList ->
                        channels.setValue(Event2(channelList))
                        text.setValue(
                            when {
                                // For a free plan, a non-empty offerClaim wins; otherwise the
                                // default message is formatted with the channel count, so 12
                                // channels puts "12" into it.
                                addonDetail?.plan?.free == true -> {
                                    addonDetail?.offerClaim?.takeIf { it.isNotEmpty() }
                                        ?: stringProvider.formatMessage(
                                            R.string.addon_free_offer_claim_default_message,
                                            channelList.size.toString()
                                        )
                                }
                                // For a paid plan with periodicities, each entry becomes "amount €
                                // / period". The entries are joined by " | " and placed under the
                                // for_only string on a new line, so Mensual 4.99 and Anual 49.99
                                // give two parts separated by " | ".
                                addonDetail?.plan?.subscription?.availablePeriodicity != null -> {
                                    String().plus(
                                        addonDetail?.plan?.subscription?.availablePeriodicity?.entries?.mapNotNull { reg ->
                                            val period = when (reg.key) {
                                                UserPlan.Subscription.PeriodicityKey.Anual -> stringProvider.getString(
                                                    R.string.year
                                                )

                                                UserPlan.Subscription.PeriodicityKey.Mensual -> stringProvider.getString(
                                                    R.string.month
                                                )
                                            }
                                            // Entries without an amount are dropped by mapNotNull.
                                            reg.value.amount?.let { "$it € / ${period}" }
                                        }?.joinToString(" | ")
                                    )?.let {
                                        "${stringProvider.getString(R.string.for_only)}\n$it"
                                    } ?: addonDetail?.title.orEmpty()
                                }

                                else -> addonDetail?.title.orEmpty()
                            }
                        )

                    },
                    logger::logException
                )
        )
    }


    /**
     * The action button. An anonymous user is offered the sign-up (AnonymousNavigation); a free
     * add-on is added to the user's plan by its code (the add-on's own, else its plan's) and the
     * user reloaded; a paid one is bought in the purchase screen by a user whose plan Google Play
     * manages (GooglePurchasesNavigation), else requested by its plan id and the user is told to
     * finish the subscription elsewhere (BackNavigation).
     */
    fun onActionClick() {
        // Read once, so every branch sees the same detail. With no detail loaded, free is false
        // and the paid branches run with null ids.
        val addon = addonDetail
        val free = addon?.plan?.free == true
        if (userProvider.getUser().isAnonymous) {
            state.setValue(
                NavigationEvent.AnonymousNavigation(
                    stringProvider.getString(if (free) R.string.addon_anonymous_add_free_button else R.string.addon_subscribe_button)
                )
            )
        } else if (free) {
            // Prefers a non-empty add-on code, then the plan's code, and otherwise uses an empty
            // string.
            val planCode = addon?.code?.takeIf { it.isNotEmpty() } ?: addon?.plan?.code ?: ""
            val userRepository = addAddonPlanToUserUseCase.userRepository
            // The current user is fetched only to start the chain. andThen makes the forced user
            // update start only after register completes. Success posts AddedFreeChannelsSuccess,
            // and any failure posts ErrorNavigation.
            addDisposable(
                // The plan request (fulfillment/plans) names the add-on's plan by its code.
                userRepository.getCurrentUser()
                    .flatMapCompletable { userRepository.register(null, null, null, planCode, null) }
                    .andThen(forceUserUpdateUseCase.userRepository.forceUpdateUser())
                    .applySchedulers(scheduler)
                    .doOnSubscribe { setLoading(true) }
                    .doFinally { setLoading(false) }
                    .subscribe(SubscriptionSuccessAction(this), PlanAddErrorHandler(this))
            )
        } else if (userProvider.getUser().isGooglePlayManaged) {
            // The purchase screen gets the add-on id, or an empty string when no detail is loaded.
            state.setValue(NavigationEvent.GooglePurchasesNavigation(addon?.id.orEmpty()))
        } else {
            // A completed request posts BackNavigation, which the handler shows as the
            // finish-elsewhere confirmation dialog.
            addDisposable(
                addPlanUseCase.getChannelSource(errorCode = addon?.plan?.id)
                    .applySchedulers(scheduler)
                    .doOnSubscribe { setLoading(true) }
                    .doFinally { setLoading(false) }
                    .subscribe({ state.setValue(NavigationEvent.BackNavigation) }, PlanAddErrorHandler(this))
            )
        }
    }

    /**
     * The detail of the add-on that unlocks [channelId]: the first plan the channel can be
     * upgraded to, then the user's add-on of that plan. A failure goes to errorEvent.
     */
    fun loadDetail(channelId: String) {
        // Without a plan source for the channel, nothing loads and the loading flag is not
        // touched.
        val planIds = getUpgradablePlansByChannelIdUseCase.getUpgradablePlans(channelId) ?: return
        // Only the first emitted id list is used, and an empty source errors. Add-ons match on the
        // first id against plan.id or planId, so ids ["p2", "p5"] pick the first add-on whose plan
        // is "p2". No match, or an empty id list, makes first() throw, and the error goes to
        // showError.
        addDisposable(
            planIds.firstOrError()
                .flatMap { ids ->
                    getUserOnceUseCase.userRepository.getAddonDetails()
                        .map { addons -> addons.first { it.plan.id == ids.first() || it.planId == ids.first() } }
                }
                .applySchedulers(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribe({ addon ->
                    detail.setValue(Event2(addon))
                    // detail is published first. loadAddonDetail then stores the add-on and starts
                    // the channel load for the button string and the description.
                    loadAddonDetail(addon)
                }, ::showError)
        )
    }
}
