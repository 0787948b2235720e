package app.executor

import B0.m_2

import W4.b_2
import W4.d_2

import Z4.c_2

import java.util.concurrent.Executor

import yb.F_2

// [kind] selects which qualified executor is looked up.
class ExecutorRegistrar(val kind: Int) : c_2 {

    /**
     * Shared instances for kinds 0 to 3.
     */
    companion object {
        val UI = ExecutorRegistrar(0)

        val LIGHTWEIGHT = ExecutorRegistrar(1)

        val BACKGROUND = ExecutorRegistrar(2)

        val BLOCKING = ExecutorRegistrar(3)
    }

    /**
     * Each kind fetches the Executor qualified by a different marker class; any kind other than 0,
     * 1 or 2 falls through to the last lookup.
     */
    override fun h(container: m_2): Any? {
        return when (kind) {
            0 -> {
                val executor = container.d(Z4.m_2(W4.a_2::class.java, Executor::class.java))
                F_2.l(executor as Executor)
            }
            1 -> {
                val executor = container.d(Z4.m_2(W4.c_2::class.java, Executor::class.java))
                F_2.l(executor as Executor)
            }
            2 -> {
                val executor = container.d(Z4.m_2(b_2::class.java, Executor::class.java))
                F_2.l(executor as Executor)
            }
            else -> {
                val executor = container.d(Z4.m_2(d_2::class.java, Executor::class.java))
                F_2.l(executor as Executor)
            }
        }
    }
}
