package app.topics

/**
 * Topics API が提供する GetTopicsRequest ラッパークラス。<br>
 * GetTopics API 提供している API の引数を模倣している。<br>
 * <br>
 * Implementation of a request suitable for calling [TopicsProvider.getTopics].
 */
data class TopicsRequest(val adsSdkName: String = "", val shouldRecordObservation: Boolean = false) {
    /**
     * The prefix names the platform request type this class mirrors, not this class itself.
     */
    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
