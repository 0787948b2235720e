package ads

/** The SDK entry point under the name the preview uses (HakiSdk: getAds() gives the ad manager). */
typealias AdsManager = app.ads.HakiSdk
