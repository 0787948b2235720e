// Stand-in for the Play Install Referrer library's InstallReferrerClient. Without the Play Store the
// referrer is the installer package the device reports ("utm_source=<installer>"), or "utm_source=(not set)".
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public abstract void startConnection(InstallReferrerStateListener listener);
    public abstract ReferrerDetails getInstallReferrer();
    public abstract void endConnection();
    public abstract boolean isReady();

    public static final class Builder {
        private final Context context;
        Builder(Context context) { this.context = context.getApplicationContext(); }
        public InstallReferrerClient build() { return new StandIn(context); }
    }

    static final class StandIn extends InstallReferrerClient {
        private final Context context;
        private boolean ready;
        StandIn(Context context) { this.context = context; }

        /**
         * Always reports OK and never calls the disconnect callback; the real client binds to the
         * Play Store service and can report SERVICE_UNAVAILABLE or a disconnect.
         */
        @Override public void startConnection(InstallReferrerStateListener listener) {
            ready = true;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
        }

        @Override public ReferrerDetails getInstallReferrer() {
            if (!ready) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return new ReferrerDetails("utm_source=" + (installer == null ? "(not set)" : installer));
        }

        @Override public void endConnection() { ready = false; }
        @Override public boolean isReady() { return ready; }
    }
}
