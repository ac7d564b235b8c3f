/*
 * Runs FetchAppsWork through AppWorkerFactory with inline executors, over an AppsRepository proxy
 * that answers only getAppsCacheTime with the Single given to run. A cache time that arrives
 * yields success and one "Complete" progress. An error yields failure, with that error logged
 * once.
 */
package com.milevo.tvapp.work

import net.streamsOn
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.home3.AppStateSource
import app.repository.AppsRepository
import app.worker.AppWorkerFactory
import com.google.common.util.concurrent.Futures
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The apps catalogue refresh, as WorkManager runs it through AppWorkerFactory: the apps cache is
 * brought up to date, then the work reports a "Complete" progress and succeeds, or fails (no
 * retry) after logging the error.
 */
@RunWith(RobolectricTestRunner::class)
class FetchAppsWorkTest {
    /**
     * Both runs in the test append to these lists; logged is asserted only after the failing run.
     */
    private val progress = mutableListOf<Data>()
    private val logged = mutableListOf<Throwable>()

    private val streams = streamsOn()

    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) {}
        override fun logThrowable(t: Throwable) { logged += t }
    }

    private fun run(cacheTime: Single<Long>): ListenableWorker.Result {
        // A new proxy is built for each run, and any method other than getAppsCacheTime throws
        // from check.
        val apps = Proxy.newProxyInstance(AppsRepository::class.java.classLoader, arrayOf(AppsRepository::class.java)) { _, method, _ ->
            check(method.name == "getAppsCacheTime") { "unexpected call ${method.name}" }
            cacheTime
        } as AppsRepository
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            { it.run() }, WorkManagerTaskExecutor { it.run() }, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, data -> progress += data; Futures.immediateFuture(null) },
            { _, _, _ -> Futures.immediateFuture(null) }
        )
        // Each lambda supplies AppStateSource over the proxy, the test's schedulers or the logger
        // when the worker is built.
        val factory = FetchAppsWork.FetchAppsWorkFactory({ AppStateSource(apps) }, { streams }, { logger })
        val worker = AppWorkerFactory(mapOf(FetchAppsWork::class.java to Provider { factory }), logger)
            .createWorker(RuntimeEnvironment.getApplication(), FetchAppsWork::class.java.name, params)!!
        return worker.startWork().get(5, TimeUnit.SECONDS)
    }

    @Test
    fun theAppsCatalogueIsRefreshedAndAFailureIsLoggedWithoutRetry() {
        assertEquals(ListenableWorker.Result.success(), run(Single.just(1_700_000_000_000L)))
        assertEquals(listOf("Complete"), progress.map { it.getString("message") })

        val error = IllegalStateException("no network")
        // logged was still empty before this run, so a single entry shows that the failing run
        // logged exactly once and the successful run logged nothing.
        assertEquals(ListenableWorker.Result.failure(), run(Single.error(error)))
        assertEquals(listOf<Throwable>(error), logged)
    }
}
