package app.topics

import app.runnable.TopicsApiCompat
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs topics requests on a [TopicsManager].
 */
abstract class TopicsProvider(val manager: TopicsManager) {

    /**
     * The base request ignores the options. Subclasses override this to carry fields such as the
     * observation flag.
     */
    open fun buildRequest(request: TopicsRequestOptions): GetTopicsRequest {
        return TopicsApiCompat.configure(TopicsApiCompat.newBuilder()).build()
    }

    /**
     * Converts the Topics API response to our [TopicsResult] type.
     *
     * Maps each `Topic` from the `Topics API` response to our `Topic2`
     * data type, extracting taxonomy version, model version, and topic ID.
     *
     * @param response The `Topics API` response.
     * @return A [TopicsResult] containing the topics.
     */
    open fun parseResponse(response: GetTopicsResponse): TopicsResult {
        // Topics keep the order of the API response. An empty response yields an empty topic list.
        val topics = response.topics.map { topic ->
            Topic2(
                topic.taxonomyVersion,
                topic.modelVersion,
                topic.topicId
            )
        }

        // This parser always leaves the encrypted topics empty.
        return TopicsResult(topics)
    }

    /**
     * Retrieves the topics for the given request.
     */
    open suspend fun getTopics(request: TopicsRequestOptions): TopicsResult =
        awaitTopics(this, request)

    /**
     * The pipeline takes the provider explicitly, so each step goes through that provider's
     * overridable buildRequest and parseResponse.
     */
    companion object {
        /**
         * Topics retrieval pipeline: build request → call → parse.
         */
        @JvmStatic
        suspend fun awaitTopics(opts: TopicsProvider, request: TopicsRequestOptions): TopicsResult {
            // Step 1: Let the provider build the request
            val topicsRequest = opts.buildRequest(request)
            // Step 2: Call the Topics API
            val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
                opts.manager.getTopics(
                    topicsRequest,
                    L1.d_2(0),
                    Q.e_2(continuation)
                )
            }
            // Step 3: Parse the response
            return opts.parseResponse(response)
        }
    }
}
