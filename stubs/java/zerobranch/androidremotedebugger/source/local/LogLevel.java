// Stand-in for Android-Remote-Debugger's LogLevel (its minified field b is the android.util.Log priority).
package zerobranch.androidremotedebugger.source.local;

public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), FATAL(7);

    public final int b;

    LogLevel(int priority) { this.b = priority; }
}
