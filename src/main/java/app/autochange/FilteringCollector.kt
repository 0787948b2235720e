/*
 * Forwards each emitted value to the wrapped collector according to a fixed mode: it may pass the
 * value on, unwrap it, throw, or drop it. Only emit uses upstream, and no state is kept between
 * calls.
 */
package app.autochange

import Bb.i_2

import a0.X_2
import a0.Z_2
import a0.h0_2
import a0.k0_2
import a0.c_2

import l2.b_2

// Mode 0 passes on non-null Booleans, mode 1 unwraps data states, any other mode passes only b_2 items.
class FilteringCollector(
    private val upstream: i_2<Any?>,
    private val mode: Int,
) : i_2<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A null is dropped. A non-null value that is not a Boolean makes this cast throw.
                val item = value as Boolean? ?: return
                upstream.emit(item)
            }

            1 -> {
                // There is no as? here, so null or any other type throws instead of being dropped.
                val result = value as h0_2
                when (result) {
                    is c_2 -> {
                        upstream.emit(result.b)
                    }

                    is Z_2 -> {
                        // The carried throwable escapes emit and ends collection unless the caller
                        // catches it.
                        throw result.b
                    }

                    is X_2, is k0_2 -> error(InvalidDataStoreRequestMessage)
                }
            }

            else -> {
                // The as? cast drops null and every other type without throwing.
                val item = value as? b_2 ?: return
                upstream.emit(item)
            }
        }
    }

    private val InvalidDataStoreRequestMessage =
        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
}
