package app.ads.listener

import app.ads.session.AdListener2
import app.ads.session.CompositeAdVisitor

/**
 * A composite of this listener and the given visitors; configure gets the composite to set its
 * callbacks (onLoadCallback, onStartCallback, onShowCallback, onCloseCallback).
 */
fun AdListener2.addVisitor(vararg visitors: AdListener2, configure: CompositeAdVisitor.() -> Any? = {}): CompositeAdVisitor =
    CompositeAdVisitor(this, *visitors).also { configure(it) }

fun AdListener2.addVisitor(configure: CompositeAdVisitor.() -> Any?): CompositeAdVisitor =
    CompositeAdVisitor(this).also { configure(it) }

/** One listener telling each of listeners, in order. */
fun mergeListeners(vararg listeners: AdListener2?): CompositeAdVisitor = CompositeAdVisitor(*listeners)

/**
 * Adds listener to the session's root composite, so it gets the session's later events too.
 */
fun AdListener2?.attach(listener: AdListener2) {
    val composite = this as? CompositeAdVisitor ?: return
    if (composite.visitors.contains(listener)) return
    composite.visitors = arrayOf(*composite.visitors, listener)
}
