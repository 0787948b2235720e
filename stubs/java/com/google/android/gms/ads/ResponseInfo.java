// Stand-in for Google Mobile Ads' ResponseInfo.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loaded;
    public ResponseInfo(AdapterResponseInfo loaded) { this.loaded = loaded; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
    /**
     * Short text here; the real class returns JSON.
     */
    @Override public String toString() { return "ResponseInfo(" + (loaded == null ? "none" : loaded.getAdSourceName()) + ")"; }
}
