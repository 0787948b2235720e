/*
 * Holds the topics from one request, and equality treats each list as an unordered collection of
 * matching size. Equality and hashing both work on HashSet copies of the lists. This keeps them
 * consistent: equal results always give equal hash codes.
 */
package app.topics

import java.util.HashSet
import java.util.Objects

/**
 * Topics returned by a topics request, together with the encrypted topics.
 */
class TopicsResult(
    val topics: List<Topic2>,
    val encryptedTopics: List<*>
) {
    /**
     * Used when only plain topics are available. Encrypted topics default to an empty list.
     */
    constructor(topics: List<Topic2>) : this(topics, emptyList<Any>())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResult) return false
        // Sizes are compared first because the set comparison alone ignores duplicates. Even so,
        // [a, a, b] and [a, b, b] have equal sizes and equal sets, so they compare equal.
        if (topics.size != other.topics.size) return false
        if (encryptedTopics.size != other.encryptedTopics.size) return false
        return HashSet(topics) == HashSet(other.topics) &&
                HashSet(encryptedTopics) == HashSet(other.encryptedTopics)
    }

    override fun hashCode(): Int = Objects.hash(HashSet(topics), HashSet(encryptedTopics))

    override fun toString(): String =
        "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
}
