/*
 * Adjusts how topics requests are built and parsed depending on kind. The request-building
 * branches are identical. Kinds 0, 1, 2 and 4 copy shouldRecordObservation onto the request. Kind
 * 3 and any other value use the base request, which does not set that flag. Parsing is chosen
 * separately: kinds 0 and 2 go through b_2.O, and every other kind uses the base mapping to
 * Topic2. Both methods run inside TopicsProvider.awaitTopics: the request is built, the manager is
 * called, and the response is parsed.
 */
package app.topics

import app.runnable.TopicsApiCompat
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

/**
 * [TopicsProvider] that, for some kinds, passes the request's
 * `shouldRecordObservation` flag on to the
 * [android.adservices.topics.GetTopicsRequest].
 */
class ObservationTopicsProvider(
    manager: TopicsManager,
    val kind: Int
) : TopicsProvider(manager) {

    override fun buildRequest(request: TopicsRequestOptions): GetTopicsRequest {
        return when (kind) {
            0 -> {
                TopicsApiCompat.configure(TopicsApiCompat.newBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            1 -> {
                TopicsApiCompat.configure(TopicsApiCompat.newBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            2 -> {
                TopicsApiCompat.configure(TopicsApiCompat.newBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            4 -> {
                TopicsApiCompat.configure(TopicsApiCompat.newBuilder())
                    .setShouldRecordObservation(request.shouldRecordObservation)
                    .build()
            }
            else -> super.buildRequest(request)
        }
    }

    /**
     * For example, kind 4 both sets the observation flag and uses the base parsing, while kind 3
     * uses the base for both.
     */
    override fun parseResponse(response: GetTopicsResponse): TopicsResult {
        return when (kind) {
            0 -> android.support.v4.media.session.b_2.O(response)
            1 -> super.parseResponse(response)
            2 -> android.support.v4.media.session.b_2.O(response)
            3 -> super.parseResponse(response)
            4 -> super.parseResponse(response)
            else -> super.parseResponse(response)
        }
    }
}
