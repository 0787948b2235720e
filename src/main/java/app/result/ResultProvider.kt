package app.result

/**
 * Resolves a value on request; CommonUtils.resolveWithJson hands the result back as is.
 */
fun interface ResultProvider {
    fun resolve(): ResolvedValue
}
