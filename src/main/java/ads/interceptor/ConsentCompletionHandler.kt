/*
 * Wraps a session callback for ConsentInterceptor. In both modes it passes the AdSession to the
 * wrapped handler and then logs. Mode 0 is used where no consent screen was shown, and any other
 * mode is used after consent finished.
 */
package ads.interceptor

import app.ads.session.AdSession

class ConsentCompletionHandler(
    private val handler: (AdSession) -> Any?,
    private val consent: ConsentInterceptor,
    private val mode: Int
) : (Any) -> Any {

    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                // The handler runs before the log line, so if it throws, the completion message is
                // never logged.
                handler.invoke(arg as AdSession)
                consent.log.v("AdConsentInterceptor completed without showing consent - placement: ${consent.placement.placementId}")
                return Unit
            }

            else -> {
                handler.invoke(arg as AdSession)
                consent.log.v("AdConsentInterceptor completed for placement: ${consent.placement.placementId}")
                return Unit
            }
        }
    }
}
