/*
 * Ad unit for app-open ads that reports GAM as its network and passes its string to the parent.
 */
package app.ads.network;

import ads.AdmobAppOpenAd;

import com.android.haki.ads.base.Network;

public final class GamNetwork extends AdmobAppOpenAd {

    @Override
    public final Network getNetwork() {
        return Network.GAM;
    }

    public GamNetwork(String str) {
        super(str);
    }
}
