/*
 * Aliases lifecycle's observer and activity monitor under names in this package.
 */
package app.ads.listener

typealias AppEventListener = app.lifecycle.LifecycleObserver
typealias ApplicationMonitor = app.lifecycle.ActivityMonitor
