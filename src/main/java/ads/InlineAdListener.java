/*
 * Passes inline ad clicks and impressions from the Google Mobile Ads AdListener to the session's
 * root listener, with the AdSession as the argument, after logging each event through the host
 * adapter. Both overrides are final, so subclasses can only handle the other AdListener events.
 */
package ads;

import app.ads.session.AdListener2;
import app.ads.session.AdSession;

import com.google.android.gms.ads.AdListener;

/**
 * We only process onAdClicked and onAdImpression events here.
 */
public abstract class InlineAdListener extends AdListener {
    public final AdmobRequestAdapter host;
    public final AdSession listener;

    public InlineAdListener(AdmobRequestAdapter host, AdSession listener) {
        super();
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        host.getLog().v("Inline ad clicked");
        AdSession listener = this.listener;
        // rootListener is read on every event; when it is null the event is only logged.
        AdListener2 rootListener = listener.rootListener;
        if (rootListener != null) rootListener.onClicked(listener);
    }

    @Override
    public final void onAdImpression() {
        host.getLog().v("Inline ad impression recorded");
        AdSession listener = this.listener;
        AdListener2 rootListener = listener.rootListener;
        if (rootListener != null) rootListener.onImpression(listener);
    }
}
