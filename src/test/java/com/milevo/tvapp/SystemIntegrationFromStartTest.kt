package com.milevo.tvapp

import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.milevo.tvapp.receiver.StartAppReceiver
import com.milevo.tvapp.view.activity.MainActivityTVup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch
import java.util.concurrent.Executors

/**
 * Background work and autostart, each from the program's start (pairing, the splash,
 * the home screen) against the backend stand-in.
 */
class SystemIntegrationFromStartTest : FromStart() {

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    private val background = Executors.newSingleThreadExecutor()

    /** Runs an enqueued work as WorkManager does: through the application's WorkerFactory. */
    private fun run(info: WorkInfo): ListenableWorker.Result {
        val params = WorkerParameters(
            info.id, Data.EMPTY, info.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            background, WorkManagerTaskExecutor(background), app.workManagerConfiguration.workerFactory,
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
        )
        val workerClass = info.tags.single { it.startsWith("com.milevo.tvapp.work.") }
        val worker = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, workerClass, params)!!
        val result = worker.startWork()
        while (!result.isDone) Launch.idle(50)
        return result.get()
    }

    @Test
    fun theHomeScreenSchedulesTheWorkersAndEachDoesItsJob() {
        Launch.home(standIn)
        val work = WorkManager.getInstance(app)
        for (name in listOf("FetchFutureEventsWork", "CleanupEventsWork", "FetchAppsWork", "UpdateRecommendationsChannelWork")) {
            val info = work.getWorkInfosForUniqueWork(name).get().single()
            assertEquals(name, WorkInfo.State.ENQUEUED, info.state)
            assertEquals(name, ListenableWorker.Result.success(), run(info))
        }
    }
}
