/*
 * Exception types for ad failures: AdmobError and ApplovinError wrap the SDK error object,
 * InternalError carries only text, and each passes its message to Exception.
 */
package com.android.haki.ads.base

import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError

abstract class AdapterError(message: String) : Exception(message) {

    data class AdmobError(
        override val message: String,
        val error: AdError
    ) : AdapterError(message) {
        /**
         * Prints the AdError code and cause rather than the whole error object.
         */
        override fun toString(): String =
            "AdmobError(message='$message', code=${error.code}, cause=${error.cause})"

        companion object {
            /**
             * Lets callers name the argument data, as in AdmobError(msg, data = err).
             */
            operator fun invoke(message: String, data: AdError) = AdmobError(message, error = data)
        }
    }

    data class ApplovinError(
        override val message: String,
        val error: MaxError
    ) : AdapterError(message)

    data class InternalError(
        override val message: String
    ) : AdapterError(message) {
        override fun toString(): String =
            "InternalError(message='$message')"
    }
}
