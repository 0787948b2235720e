/*
 * Wraps segment creation as a two-argument function reference: invoke builds a SemaphoreSegment
 * from a Long id and an optional previous segment, passing 0 as the third argument. The companion
 * holds one shared instance whose reference metadata names AppLogger as owner.
 */
package app.coroutines.sync

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreator(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
), Function2<Long, SemaphoreSegment?, SemaphoreSegment>
{
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)

    companion object {
        val instance = SegmentCreator(
            2,
            AppLogger::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
