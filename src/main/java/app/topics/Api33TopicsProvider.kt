/*
 * Builds the topics request with both the ads SDK name and the shouldRecordObservation flag from
 * TopicsRequest, whereas the base class sets only the name. The inherited getTopics calls this
 * override.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

/**
 * 本クラスは基底クラスの [TopicsProvider] を継承しており、<br>
 * shouldRecordObservation も設定した GetTopicsRequest を生成する。
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
class Api33TopicsProvider(context: Context) : TopicsProvider(
    context.getSystemService(
        TopicsManager::class.java
    )
) {
    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
