package app.timestamps

import java.util.concurrent.Executor
import yb.F_2

// Component factory that looks up the executor registered under the qualifier selected by [value].
fun executorProvider(value: Int) = Z4.c_2 { container ->
    val executor = when (value) {
        // Values 0, 1 and 2 pick fixed qualifiers; any other value, including negatives, falls
        // back to W4.d_2.
        0 -> Z4.m_2(W4.a_2::class.java, Executor::class.java)
        1 -> Z4.m_2(W4.c_2::class.java, Executor::class.java)
        2 -> Z4.m_2(W4.b_2::class.java, Executor::class.java)
        else -> Z4.m_2(W4.d_2::class.java, Executor::class.java)
    }

    F_2.l(container.d(executor))
}
