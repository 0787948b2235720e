package app.ads.session

/**
 * Whether a fullscreen show puts up the loading dialog while its ad loads.
 */
sealed interface AdDialog

open class LoadingDialogStyle : AdDialog

object NoDialogStyle : AdDialog

object DefaultAdDialog : LoadingDialogStyle()
