package app.plan

import android.app.Activity
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import app.home3.ChannelStreamLoader
import app.home3.ChannelStreamLoader.ChannelFeature
import app.streams.applySchedulers
import app.streams.StreamProvider
import viewmodel.DisposableViewModel

/**
 * Asks the backend for plan features the user lacks (the disk allocation of the forbidden account
 * screen).
 */
internal class AddPlanViewModel(
    private val addPlanUseCase: ChannelStreamLoader,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) :
    DisposableViewModel(logger) {

    /**
     * Sends the disk allocation request; on success shows the request message and closes
     * [activity], on error logs it and leaves the screen as it is.
     */
    fun requestDiskAllocation(activity: Activity) {
        addDisposable(
            addPlanUseCase.getChannelSource(feature = ChannelFeature.DiskAllocation)
                .applySchedulers(scheduler)
                .doOnComplete(PlanFeatureRequestToast(activity))
                .subscribeBy(onError = ExceptionLogReference(logger), onComplete = { ClearCacheRunnable(activity, 0).run() })
        )
    }
}
