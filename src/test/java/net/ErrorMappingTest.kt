package net

import api.DeviceApi
import api.FulfillmentApi
import com.milevo.android.data.model.ForbiddenAccountState.ErrorType
import com.milevo.android.data.network.exception.ForbiddenAccountStateException
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stub.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ErrorMappingTest {
    private lateinit var standIn: BackendStandIn
    private val logger = RecordingLogger()

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
    }

    @After
    fun tearDown() = standIn.stop()

    private fun fulfillment(token: String?): FulfillmentApi {
        // The interceptor adds x-access-token only for a non-null token, so fulfillment(null)
        // sends requests without it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("x-access-token", it) }
            chain.proceed(request.build())
        }.build()
        return retrofit(standIn.apiBaseUrl(), logger, client).create(FulfillmentApi::class.java)
    }

    /** The error the stream ends with (checked exceptions as they are, not wrapped). */
    private fun errorOf(call: () -> Any): Throwable {
        // A successful call fails the test, because an error is what is under test.
        val error = runCatching { call() }.exceptionOrNull() ?: throw AssertionError("the call succeeded")
        // The exact-class check unwraps only a plain RuntimeException that has a cause, as RxJava
        // uses for checked exceptions thrown by blocking calls. RuntimeException subclasses such
        // as HttpException are returned as they are.
        return if (error.javaClass == RuntimeException::class.java && error.cause != null) error.cause!! else error
    }

    @Test
    fun a403OfASuspendedAccountBecomesTheForbiddenAccountState() {
        val devices = retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java)
        // Pairing with the suspended account yields a token whose calls meet that account's state.
        val access = pair(standIn, devices, "tv-suspended", "suspended@example.com")

        val error = errorOf { fulfillment(access.token).getQuota().blockingGet() }

        assertEquals(ErrorType.UserSuspended, (error as ForbiddenAccountStateException).error)
        // The adapter logged the failed call together with its path.
        assertTrue(logger.lines.any { it.contains("Error in Call") && it.contains("fulfillment/quota") })
    }

    @Test
    fun aCallWithoutTokenIsForbiddenAsNoTokenProvided() {
        // No header is sent, and the 403 maps to NoTokenProvided.
        val error = errorOf { fulfillment(null).addPlan(com.milevo.android.data.entity.user.AddPlan(planId = "plan-basic")).blockingAwait() }

        assertEquals(ErrorType.NoTokenProvided, (error as ForbiddenAccountStateException).error)
    }

    @Test
    fun otherHttpErrorsStayHttpExceptions() {
        val devices = retrofit(standIn.apiBaseUrl(), logger).create(DeviceApi::class.java)
        // not paired yet: the backend answers 404, which is no account state
        val notPaired = errorOf { devices.getSecureAccess("tv-new", null, null).blockingFirst() }
        assertEquals(404, (notPaired as HttpException).code())

        // a paid plan without payment: 402 stays an HttpException too
        val access = pair(standIn, devices, "tv-demo", "demo@example.com")
        // Unlike plan-basic, plan-premium requires payment, so this call answers 402.
        val unpaid = errorOf { fulfillment(access.token).addPlan(com.milevo.android.data.entity.user.AddPlan(planId = "plan-premium")).blockingAwait() }
        assertEquals(402, (unpaid as HttpException).code())
    }
}
