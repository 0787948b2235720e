package app.runnable

/**
 * Commit callbacks handed to a list adapter's submitList. They hold no screen, so kind 0 (the
 * preview pager's, once its first list is replaced) has nothing left to do: the pager already
 * shows the committed list.
 */
class CommitRunnable(private val kind: Int) : Runnable {
    override fun run() {}
}
