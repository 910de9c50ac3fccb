/*
 * Value type holding a topic id with its taxonomy and model versions.
 */
package app.topics

data class Topic(val topicId: Int, val taxonomyVersion: Long, val modelVersion: Long)
