/*
 * Exposes the install-referrer log tag delegate under the logging package.
 */
package logging

typealias LogDelegate = app.installreferrer.LogTagDelegate
