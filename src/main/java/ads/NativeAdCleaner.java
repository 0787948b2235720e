package ads;

import app.ads.config.MemoryMonitor;

import android.os.MessageQueue;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Destroys the native ad objects on the next idle moment of the message loop, but only while the
 * app is in foreground.
 */
public final class NativeAdCleaner implements MessageQueue.IdleHandler {
    public final NativeAdView adView;
    public final NativeAd nativeAd;
    public final NativeAdUnit host;

    public NativeAdCleaner(NativeAdView adView, NativeAd nativeAd, NativeAdUnit host) {
        this.adView = adView;
        this.nativeAd = nativeAd;
        this.host = host;
    }

    @Override
    public boolean queueIdle() {
        // In background nothing is destroyed; only a log line is written.
        if (MemoryMonitor.isForeground.get()) {
            final NativeAdView adView = this.adView;
            adView.destroy();

            final NativeAd nativeAd = this.nativeAd;
            // The paid-event listener is swapped for a no-op before destroy, so no later paid
            // event reaches the earlier listener.
            nativeAd.setOnPaidEventListener(NoOpPaidEventListener.INSTANCE);
            nativeAd.destroy();
            this.host.getLog4().v("Native ad resources cleaned up in foreground");
        } else
            host.getLog4().v("Native ad resources cleaned up in background");

        // Returning false runs this cleanup only once.
        return false; // Remove the handler
    }
}
