/*
 * Registers secure access for a device. While the repository reports that the pairing is not
 * found, it waits five seconds and tries again, up to attemptCount retries. After that it fails
 * with ExceedPairingTime. Any other error ends the stream at once.
 */
package com.milevo.domain.usecase.device

import com.milevo.android.data.model.Service
import com.milevo.android.data.repository.DeviceRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import app.streams.StreamProvider

class CheckPairingUseCase(
	private val deviceRepository : DeviceRepository,
	private val scheduler : StreamProvider
) {
	fun checkPairing(deviceId : String, serial : String?, attemptCount : Int, service : Service) : Completable {
		// Shared across all resubscriptions of the returned Completable, including separate
		// subscriptions to it.
		var count = 0
		return deviceRepository.registerSecureAccess(
			deviceId, serial, service.code
		)
			.retryWhen { errorStream ->
				errorStream.flatMap { throwable ->
					when (throwable) {
						is DeviceRepository.PairingNotFoundException -> {
							// With attemptCount 3, up to four registration calls are made about 5
							// s apart, and the fourth not-found error yields ExceedPairingTime.
							// With 0, there is no retry.
							if (++count <= attemptCount)
								// The timer's emission triggers the resubscription, and it runs on
								// the provider's eventStream scheduler.
								Flowable.timer(5000, TimeUnit.MILLISECONDS, scheduler.eventStream)
							else
								Flowable.error<Long>(ExceedPairingTime)
						}
						else -> Flowable.error<Long>(throwable)
					}
				}
			}
	}

	/**
	 * One shared instance, so every timeout fails with the same exception object.
	 */
	object ExceedPairingTime : RuntimeException()
}
