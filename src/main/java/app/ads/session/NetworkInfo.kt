/*
 * Records which mediation network and ad source served an ad, plus a private payload that toString
 * leaves out but that equals and hashCode, as data-class members, still compare.
 */
package app.ads.session

import com.android.haki.ads.base.Network

data class NetworkInfo(val mediation: Network?, val adSource: String?, private val payload: Any?) {
    companion object {
        // The argument names the load listeners pass.
        operator fun invoke(network: Network?, adSourceName: String?, responseInfo: Any?) = NetworkInfo(mediation = network, adSource = adSourceName, payload = responseInfo)
        operator fun invoke(network: Network?, name: String?, data: Any?, @Suppress("UNUSED_PARAMETER") vararg unused: Unit) = NetworkInfo(mediation = network, adSource = name, payload = data)
    }

    override fun toString(): String = "NetworkInfo(mediation=$mediation, adSource=$adSource)"
}
