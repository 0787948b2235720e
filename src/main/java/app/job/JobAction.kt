package app.job

import kotlinx.coroutines.Job

/**
 * Cancels the job when run (kind 12: the inline slot timeout, once its view is detached).
 */
class JobAction(private val job: Job, private val kind: Int) : Runnable {
    override fun run() {
        job.cancel()
    }
}
