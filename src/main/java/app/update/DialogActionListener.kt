/*
 * Click handler for an UpdateDialog button: index 0 runs the dialog's onUpdateClick callback and
 * then dismisses the dialog, while any other index only dismisses it.
 */
package app.update

import android.view.View

class DialogActionListener(
    val dialog: UpdateDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(it: View) {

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
