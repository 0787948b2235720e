package widget

import android.view.View

/**
 * Internal [android.view.View.OnClickListener] for the [ToolbarView] icon buttons.
 *
 * The [type] parameter selects which toolbar action is triggered on click:
 * - [ToolbarClickListener.TYPE_CLOSE] (0) — invokes [ToolbarView.primaryAction].
 * - [ToolbarClickListener.TYPE_SAVE] (1, default) — invokes [ToolbarView.secondaryAction].
 *
 * @property owner The [ToolbarView] whose action lambdas are invoked on click.
 * @property type  Integer discriminator that selects the correct action lambda.
 */
class ToolbarClickListener(private val owner: ToolbarView, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Only TYPE_CLOSE is matched. Every other value, not just TYPE_SAVE, runs secondaryAction.
        when (type) {
            TYPE_CLOSE -> {
                owner.primaryAction.invoke()
            }

            else -> {
                owner.secondaryAction.invoke()
            }
        }
    }

    companion object {
        /**
         * ToolbarView passes these values to the close and save buttons.
         */
        const val TYPE_CLOSE = 0
        const val TYPE_SAVE = 1
    }
}
