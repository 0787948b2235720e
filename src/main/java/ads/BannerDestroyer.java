/*
 * Runs once, at an idle moment of a message queue, to tear down a banner ad view, logging through
 * the host ad in both branches. Any Throwable raised while destroying or logging is caught, so
 * nothing escapes into the message loop. It is then sent to Timber and CrashReporter, and is also
 * shown as a short toast when debug settings are enabled.
 */
package ads;

import app.ads.config.ContextHolder;
import app.ads.config.MemoryMonitor;

import app.crash.CrashReporter;
import debug.DebugSettings;

import android.os.MessageQueue;
import android.widget.Toast;

import com.google.android.gms.ads.BaseAdView;

import timber.log.Timber;

/**
 * host only supplies the logger here; adView is the view that gets destroyed.
 */
public final class BannerDestroyer implements MessageQueue.IdleHandler {
    public final AdmobBannerAd host;
    public final BaseAdView adView;

    public BannerDestroyer(AdmobBannerAd host, BaseAdView adView) {
        this.host = host;
        this.adView = adView;
    }

    @Override
    public boolean queueIdle() {
        AdmobBannerAd host = this.host;
        BaseAdView adView = this.adView;

        try {
            // The ad view is only destroyed while the app is in foreground.
            if (MemoryMonitor.isForeground.get()) {
                adView.destroy();
                host.getLog().v("ad view is detached, destroyed in foreground");
            } else
                host.getLog().v("Banner ad view destroyed in background");
        } catch (Throwable error) {
            // The toast uses the context from ContextHolder, not the ad view.
            if (DebugSettings.isEnabled()) {
                Toast.makeText(ContextHolder.INSTANCE.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            Timber.d(error, "runFaulty failed for " + host + ": " + error.getMessage());
            CrashReporter.getInstance().recordException(error);
        }
        return false; // Remove the handler.
    }
}
