package app.autochange

import com.wp5.screen.autochange.AutoChangerFragment

import yb.D_2

class LoadStateLambda(private val fragment: AutoChangerFragment) : suspend (D_2) -> Unit {

    override suspend fun invoke(scope: D_2) {
        // Passes the view model's saveInProgress to SaveResultCoroutine, bound to this fragment.
        Bb.Z_2.g(
            Bb.k(fragment.viewModel.saveInProgress, 2),
            SaveResultCoroutine(fragment)
        )
    }
}
