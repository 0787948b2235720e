package app.update

import app.ads.session.AdSession

class DialogActionListener(
    val dialog: UpdateDialog,
    val index: Int
) : (AdSession) -> Unit {

    override fun invoke(it: AdSession) {

        // Index 0 runs the update callback before dismissing; any other index only dismisses.
        when (index) {

            0 -> {

                // Update

                dialog.onUpdateClick.invoke()

                dialog.dismiss()

            }

            else -> {

                dialog.dismiss()

            }
        }
    }
}
