package app.topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

/**
 * 基底クラス [TopicsProvider] のリクエスト生成 (shouldRecordObservation を指定しない) をそのまま使う。
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
class LegacyTopicsProvider(context: Context) : TopicsProvider(
    context.getSystemService(
        TopicsManager::class.java
    )
)
