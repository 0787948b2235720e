/*
 * Formats a marked span of a message together with its surroundings. The span is placed in square
 * brackets, context from the stored text is added on either side, and "..." marks context that was
 * cut off.
 */
package text

/**
 * Builds a bracketed excerpt of a message, framed by up to 20 characters of context
 * taken from [text] on each side.
 */
internal class EllipsizedText {
    /**
     * start is the span's first index. end counts from the tail: the span stops, and the right
     * context begins, at length - end + 1.
     */
    var start: Int = 0
    var end: Int = 0
    val text: String?

    constructor(text: String?, replacement: String?) {
        this.text = text
    }

    constructor(start: Int, end: Int, text: String?) {
        this.start = start
        this.end = end
        this.text = text
    }

    /**
     * In this constructor end comes before start, the reverse of the three-argument constructor.
     */
    constructor(text: String?, end: Int, start: Int, flags: Int, value: Long) {
        this.text = text
        this.end = end
        this.start = start
    }

    /**
     * Worked example: with a 50-character text and message, start = 30 and end = 10. The span is
     * message[30, 41), the left side is "..." plus text[10, 30), and the right side is text[41,
     * 50) with no trailing "..." because 41 is not below 30. With start and end both 0, the result
     * is the whole message in brackets.
     */
    fun abbreviate(message: String): String {
        val replacement: String = message.substring(start, Math.min(message.length - end + 1, message.length))
        var result: String = "[$replacement]"

        if (start > 0) {
            val leftSide: String = (if (start > 20) "..." else "") + text!!.substring(
                Math.max(0, start - 20),
                start
            )
            result = leftSide + result
        }

        if (end > 0) {
            val rightSideULocal: String = text!!.substring(
                text.length - end + 1,
                Math.min(text.length - end + 21, text.length)
            )
            val rightSide: String =
                if (text.length - end + 1 < text.length - 20) rightSideULocal + "..." else rightSideULocal
            result += rightSide
        }

        return result
    }
}
