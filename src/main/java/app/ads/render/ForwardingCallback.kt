/*
 * Wraps either a DispatchLambda or a ResultConsumer so it can serve as an L_2, forwarding each
 * value to the wrapped function's invoke. Equality, hashing and getFunctionDelegate all defer to
 * the wrapped function, so two wrappers around equal functions compare equal.
 */
package app.ads.render

import androidx.lifecycle.L_2
import callbacks.AdResultCallback
import core.FunctionBase
import app.ui.ResultConsumer

/**
 * Forwards observed values to a wrapped function; [caseIndex] selects the
 * function's kind. Equality and hashing follow the wrapped function.
 */
class ForwardingCallback(
    val caseIndex: Int,
    val primary: AdResultCallback,
) : L_2<Any?>, kotlin.jvm.internal.g_2 {

    override fun a(p0: Any?) {
        // caseIndex 0 means a DispatchLambda and any other value means a ResultConsumer; a primary
        // of the other type throws ClassCastException.
        when (caseIndex) {
            0 -> {
                (primary as DispatchLambda).invoke(p0)
            }
            else -> {
                (primary as ResultConsumer).invoke(p0)
            }
        }
    }

    override fun equals(p0: Any?): Boolean {
        when (caseIndex) {
            0 -> {
                // An object that is not both L_2 and g_2 is never equal. Otherwise the wrapped
                // function is compared with the other's delegate, not with the other object
                // itself.
                return if (p0 !is L_2<*> || p0 !is kotlin.jvm.internal.g_2) {
                    false
                } else {
                    (primary as DispatchLambda).equals(p0.getFunctionDelegate())
                }
            }
            else -> {
                return if (p0 !is L_2<*> || p0 !is kotlin.jvm.internal.g_2) {
                    false
                } else {
                    (primary as ResultConsumer).equals(p0.getFunctionDelegate())
                }
            }
        }
    }

    override fun getFunctionDelegate(): FunctionBase {
        when (caseIndex) {
            0 -> {
                return primary as DispatchLambda
            }
            else -> {
                return primary as ResultConsumer
            }
        }
    }

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        when (caseIndex) {
            0 -> {
                return (primary as DispatchLambda).hashCode()
            }
            else -> {
                return (primary as ResultConsumer).hashCode()
            }
        }
    }
}
