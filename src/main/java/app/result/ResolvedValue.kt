package app.result

/**
 * A value a [ResultProvider] resolves to.
 */
interface ResolvedValue
