package app.ads.session

import com.android.haki.ads.base.Network

/**
 * toString leaves out payload, but equals and hashCode still include it.
 */
internal data class NetworkInfo(val mediation: Network?, val adSource: String?, private val payload: Any?) {
    override fun toString(): String = "NetworkInfo(mediation=$mediation, adSource=$adSource)"
}
