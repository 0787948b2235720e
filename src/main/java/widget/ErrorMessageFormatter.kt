package widget

import com.yandex.div.json.ParsingException

/**
 * Formats an error [Throwable] into a message string.
 *
 * Two static singleton instances are provided:
 * - [ORIGINAL_FORMATTER] (id == 0): when the throwable is a [ParsingException], inserts
 *   its `b` value before the message, producing ` - <b>: <message>`.
 * - [DEFAULT_FORMATTER] (id == 1): always prefixes with ` - ` only, producing
 *   ` - <message>`.
 */
class ErrorMessageFormatter(private val id: Int) : (Any?) -> Any {
    /**
     * t must be a Throwable. Null or any other type throws at the cast.
     */
    override fun invoke(t: Any?): Any {
        // Only id 0 checks for ParsingException. Any other id uses the plain form, even for a
        // ParsingException.
        return when (id) {
            0 -> {
                val throwable = t as Throwable
                // For example, b "x" and message "bad" give " - x: bad". Other throwables give " -
                // bad".
                if (throwable is ParsingException) {
                    " - ${throwable.b}: ${com.bumptech.glide.d_2.i(throwable)}"
                } else {
                    " - ${com.bumptech.glide.d_2.i(throwable)}"
                }
            }
            else -> {
                val throwable = t as Throwable
                " - ${com.bumptech.glide.d_2.i(throwable)}"
            }
        }
    }

    companion object {
        /** Singleton formatter that includes the parsing exception's `b` value in the output. */
        val ORIGINAL_FORMATTER: ErrorMessageFormatter = ErrorMessageFormatter(0)
        /** Singleton formatter that produces a simple " - " prefixed message. */
        val DEFAULT_FORMATTER: ErrorMessageFormatter = ErrorMessageFormatter(1)
    }
}
