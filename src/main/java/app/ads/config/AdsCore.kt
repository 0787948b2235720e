package app.ads.config

import android.content.Context
import app.installreferrer.LogTagDelegate
import timber.log.Timber

/** Logger of the ad-unit configuration. */
object AdsCore {
    val logger: Timber.Tree by LogTagDelegate("HakiNetworkConfig")
}

/** The ad-unit configuration's logger, read through the context it resolves units with. */
val Context.logger: Timber.Tree get() = AdsCore.logger
