/*
 * A suspending callable that ignores its argument and calls dataSource.B().
 */
package app.ads.config

import yb.D_2
import yb.J

class AdConfigLoadJob(val dataSource: J) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        dataSource.B()
    }
}
