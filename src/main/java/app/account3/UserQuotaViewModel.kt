/*
 * Holds the user's quota in LiveData and requests the disk allocation feature through
 * ChannelStreamLoader. Rx chains run on the threads chosen by applySchedulers with the given
 * StreamProvider, and their subscriptions are handed to addDisposable. Errors reach showError
 * through ShowErrorReference2.
 */
package app.account3

import androidx.lifecycle.MutableLiveData
import app.home3.ChannelStreamLoader.ChannelFeature
import app.streams.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.milevo.android.data.model.Quota
import app.home3.ChannelStreamLoader
import app.home3.UserRepositoryHolderOne
import app.locale.UserControllerHolder
import app.streams.StreamProvider
import logging.Logger2
import viewmodel.DisposableViewModel

class UserQuotaViewModel(
  val getUserQuota: UserRepositoryHolderOne,
  val addPlanUseCase: ChannelStreamLoader,
  val userCapabilitiesControllerProvider: UserControllerHolder,
  val scheduler: StreamProvider,
  logger: Logger2
) :
  DisposableViewModel(logger) {

  val quotaLiveData = MutableLiveData<Quota>()
  /**
   * The same MutableLiveData object as quotaLiveData, so both names always hold the same value.
   */
  val quotaReadOnly = quotaLiveData

  /**
   * Asks the backend for more recording space (the disk allocation feature); [onRequested] runs
   * once it is asked, a failure is shown.
   */
  fun requestDiskAllocation(onRequested: () -> Unit) {
    // Only completion and error are handled: completion runs onRequested, and an error goes to
    // showError instead.
    addDisposable(
      addPlanUseCase.getChannelSource(feature = ChannelFeature.DiskAllocation)
        .applySchedulers(scheduler)
        .subscribeBy(onError = ShowErrorReference2(this), onComplete = onRequested)
    )
  }
}
