package com.android.haki.ads.base

// The SDK's base package names for the ad interfaces of app.ads.session.
typealias Ad = app.ads.session.Ad
typealias Interstitial = app.ads.session.InterstitialAd2
typealias Rewarded = app.ads.session.RewardedAd2
typealias AppOpen = app.ads.session.AppOpenAd2
typealias Banner = app.ads.session.BannerAd
typealias BannerAdaptive = app.ads.session.BannerAdaptiveAd
typealias BannerAdaptiveRectangle = app.ads.session.BannerAdaptiveRectangleAd
typealias BannerCollapsible = app.ads.session.BannerCollapsibleAd
typealias Native = app.ads.session.NativeAd2
