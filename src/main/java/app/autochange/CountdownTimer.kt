package app.autochange

import java.util.concurrent.TimeUnit

/** The auto-changer's intervals: the spinner label and the period. */
enum class CountdownTimer(val label: String, val millis: Long) {
    _15_MINUTES("15 minutes", TimeUnit.MINUTES.toMillis(15)),
    _30_MINUTES("30 minutes", TimeUnit.MINUTES.toMillis(30)),
    _1_HOUR("1 hour", TimeUnit.HOURS.toMillis(1)),
    _6_HOURS("6 hours", TimeUnit.HOURS.toMillis(6)),
    _12_HOURS("12 hours", TimeUnit.HOURS.toMillis(12)),
    _1_DAY("1 day", TimeUnit.DAYS.toMillis(1));

    /** The period in milliseconds. */
    val duration: Long get() = millis

    companion object {
        /** The spinner's rows, in order. */
        val durations: List<CountdownTimer> get() = entries
    }
}
