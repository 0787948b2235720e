package app.ads.callback

/** A callback of the SDK's dispatch classes: one argument in, a result out. */
typealias AdResultCallback = (Any?) -> Any?
