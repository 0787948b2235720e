package ea

/** A one-argument callback of the popup kit. */
typealias AdResultCallback<T, R> = (T) -> R
