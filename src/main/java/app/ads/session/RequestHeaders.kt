package app.ads.session

import app.ads.listener.addVisitor

/**
 * Builds the listener an interceptor passes down: the caller's listener plus extra visitors,
 * configured by onVisitor.
 */
object RequestHeaders {
    fun addVisitor(listener: AdListener2, visitors: Array<AdListener2>, onVisitor: (Any) -> Any?): CompositeAdVisitor =
        listener.addVisitor(*visitors, configure = onVisitor)
}
