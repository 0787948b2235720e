// Stand-in for Android-Remote-Debugger (a log server on the device): the lines it would serve are kept in memory.
package zerobranch.androidremotedebugger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import zerobranch.androidremotedebugger.source.local.LogLevel;

public final class AndroidRemoteDebugger {
    private AndroidRemoteDebugger() {}

    public static final class Log {
        private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());
        private Log() {}

        public static void log(LogLevel level, String tag, String message, Throwable t) {
            if (LINES.size() > 1000) LINES.remove(0);
            LINES.add(level + "/" + tag + ": " + message + (t == null ? "" : " " + t));
        }

        public static List<String> lines() { synchronized (LINES) { return new ArrayList<>(LINES); } }
    }
}
