/*
 * Runs CleanupEventsWork the way WorkManager would, building it through AppWorkerFactory from
 * hand-made WorkerParameters whose executors run tasks inline. A MediaApi proxy accepts only
 * clearEventsBefore, records the Date passed and returns the Completable given to run, so each
 * test picks the outcome. Progress updates and logged throwables are collected into lists that the
 * tests assert on.
 */
package com.milevo.tvapp.work

import net.streamsOn
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.epg.MediaRepoBinder
import app.repository.MediaApi
import app.worker.AppWorkerFactory
import com.google.common.util.concurrent.Futures
import io.reactivex.rxjava3.core.Completable
import logging.Logger2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The hourly cleanup, as WorkManager runs it: AppWorkerFactory builds the worker from its factory,
 * the worker clears the ended events and reports success with a "Complete" progress, or failure
 * (no retry) when the repository fails.
 */
@RunWith(RobolectricTestRunner::class)
class CleanupEventsWorkTest {

    /**
     * These lists start empty in every test because JUnit builds a new instance for each test
     * method.
     */
    private val progress = mutableListOf<Data>()
    private val logged = mutableListOf<Throwable>()

    private val streams = streamsOn()

    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) {}
        override fun logThrowable(t: Throwable) { logged += t }
    }

    /**
     * Any other MediaApi method fails the check with IllegalStateException, so the worker may only
     * call clearEventsBefore.
     */
    private fun mediaApi(result: Completable, asked: MutableList<Date>) = Proxy.newProxyInstance(
        MediaApi::class.java.classLoader, arrayOf(MediaApi::class.java)
    ) { _, method, args ->
        check(method.name == "clearEventsBefore") { "unexpected call ${method.name}" }
        asked += args[0] as Date
        result
    } as MediaApi

    private fun run(result: Completable, asked: MutableList<Date>): ListenableWorker.Result {
        val context = RuntimeEnvironment.getApplication()
        // Run attempt 1 and generation 0 are followed by inline executors, so startWork completes
        // on this thread. The progress updater records each Data and completes at once, and the
        // foreground updater does nothing.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            { it.run() }, WorkManagerTaskExecutor { it.run() }, WorkerFactory.getDefaultWorkerFactory(),
            { _, _, data -> progress += data; Futures.immediateFuture(null) },
            { _, _, _ -> Futures.immediateFuture(null) }
        )
        val factory = CleanupEventsWork.CleanupEventsWorkFactory(
            { MediaRepoBinder(mediaApi(result, asked)) }, { streams }, { logger }
        )
        // The factory is keyed by worker class, and the !! below fails the test if no worker is
        // built for that class name.
        val workerFactory = AppWorkerFactory(
            mapOf(CleanupEventsWork::class.java to Provider { factory }), logger
        )
        val worker = workerFactory.createWorker(context, CleanupEventsWork::class.java.name, params)!!
        // The 5 s timeout turns a hung worker into a TimeoutException instead of a blocked test.
        return worker.startWork().get(5, TimeUnit.SECONDS)
    }

    @Test
    fun clearsTheEndedEventsAndReportsSuccess() {
        val asked = mutableListOf<Date>()

        val result = run(Completable.complete(), asked)

        assertEquals(ListenableWorker.Result.success(), result)
        // Exactly one clear call is expected, and the cutoff Date itself is not checked.
        assertEquals(1, asked.size)
        assertEquals(listOf("Complete"), progress.map { it.getString("message") })
    }

    @Test
    fun aRepositoryErrorIsLoggedAndFailsTheRunWithoutRetry() {
        val error = IllegalStateException("database closed")

        val result = run(Completable.error(error), mutableListOf())

        assertEquals(ListenableWorker.Result.failure(), result)
        assertEquals(listOf<Throwable>(error), logged)
        // On failure no progress is reported, and the error is logged exactly once.
        assertEquals(emptyList<Data>(), progress)
    }
}
