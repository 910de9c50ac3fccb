package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 本クラスは Topics API へのラッパーとして機能する。
 */
@SuppressLint("NewApi")
open class TopicsProvider(val manager: TopicsManager) {

    /**
     * Returns topics from the <b>Topics API</b> endpoint on device.
     *
     * @param request request object.
     * @return A [TopicsResponse] object.
     */
    suspend fun getTopics(request: TopicsRequest): TopicsResponse =
        suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            manager.getTopics(
                createRequest(request),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }.let {
            // This runs once the outcome receiver resumes the coroutine, and a getTopics error is
            // thrown from the suspension instead. Topic order is kept, and an empty list gives an
            // empty response.
            TopicsResponse(it.topics.map { topic ->
                topic.run { Topic(topicId, taxonomyVersion, modelVersion) }
            })
        }

    // [Api33TopicsProvider] では shouldRecordObservation も設定するよう上書きされる
    open fun createRequest(request: TopicsRequest): GetTopicsRequest {
        // The observation flag is not set here, so the builder's default applies and
        // request.shouldRecordObservation is ignored.
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }
}
