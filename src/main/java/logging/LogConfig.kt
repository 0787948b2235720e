package logging

/** Whether release builds forward their log lines to the remote debugger. */
object LogConfig {
    var LOG_ENABLED = false
}
