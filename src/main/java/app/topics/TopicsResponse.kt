package app.topics

import java.util.Objects

/**
 * Topics API が提供する GetTopicsResponse ラッパークラス。<br>
 * GetTopics API 提供している API の引数を模倣している。<br>
 * <br>
 * A response returned by calling [TopicsProvider.getTopics].
 */
class TopicsResponse(
    val topics: List<Topic>
) {
    // トピックの順序は問わずに比較する
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResponse) return false
        if (topics.size != other.topics.size) return false
        // Topic order is ignored, so [a, b] equals [b, a]; the sizes must match before the sets
        // are compared.
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int = Objects.hash(HashSet(topics))

    override fun toString(): String = "Topics=$topics"
}
