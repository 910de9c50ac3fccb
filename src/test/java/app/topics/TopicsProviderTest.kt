/*
 * A Robolectric shadow takes the place of TopicsManager.getTopics. Tests set its reply through the
 * static answer and read back the observation flag that the request carried. The legacy and API 33
 * providers are checked to turn platform topics into the app's Topic list, to rethrow service
 * failures as they are, and, for the API 33 provider, to pass the caller's observation flag
 * through.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.app.Application
import android.os.OutcomeReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor
import android.adservices.topics.Topic as PlatformTopic

/** Stands in for the platform's Topics service: answers [answer] and keeps the observation flag. */
@Implements(TopicsManager::class)
class ShadowTopicsManager {
    /**
     * Records the request's flag first, then answers through the given executor. An Exception
     * answer goes to onError, and any other answer is cast to a response for onResult.
     */
    @Implementation
    fun getTopics(request: GetTopicsRequest, executor: Executor, receiver: OutcomeReceiver<GetTopicsResponse, Exception>) {
        observed = request.shouldRecordObservation()
        executor.execute { (answer as? Exception)?.let(receiver::onError) ?: receiver.onResult(answer as GetTopicsResponse) }
    }

    companion object {
        /**
         * Static, so it keeps its value between calls. Each test sets it before calling a
         * provider.
         */
        var answer: Any? = null
        var observed: Boolean? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowTopicsManager::class])
class TopicsProviderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun answersBecomeResponsesAndFailuresAreThrown() = runBlocking {
        // The platform topics use ids 10 and 11. The expected TopicsResponse lists them in reverse
        // order, with the platform's third argument moved to the front.
        ShadowTopicsManager.answer = GetTopicsResponse.Builder(listOf(PlatformTopic(2, 3, 10), PlatformTopic(2, 3, 11))).build()
        val response = LegacyTopicsProvider(context).getTopics(TopicsRequest("sdk", false))
        val reversed = TopicsResponse(listOf(Topic(11, 2, 3), Topic(10, 2, 3)))
        assertEquals(reversed, response)
        // Equal responses must also give equal hash codes.
        assertEquals(reversed.hashCode(), response.hashCode())
        // The request asked for false, yet the legacy provider passes true.
        assertTrue(ShadowTopicsManager.observed!!)
        val failure = IllegalStateException("service down")
        ShadowTopicsManager.answer = failure
        // runCatching shows that the provider throws the very exception the service reported,
        // without wrapping it.
        assertSame(failure, runCatching { LegacyTopicsProvider(context).getTopics(TopicsRequest()) }.exceptionOrNull())
    }

    @Test
    fun api33PassesTheObservationFlag() = runBlocking {
        ShadowTopicsManager.answer = GetTopicsResponse.Builder(emptyList()).build()
        assertEquals(TopicsResponse(emptyList()), Api33TopicsProvider(context).getTopics(TopicsRequest("sdk", false)))
        // Unlike the legacy provider, the API 33 provider passes the caller's false through.
        assertFalse(ShadowTopicsManager.observed!!)
    }
}
