/*
 * Static logger: every log call writes to logcat and appends a LogEntry to the current LogBuffer
 * under the AppLog class lock. Until setSink is called, entries go to a memory buffer that keeps
 * the newest 500. setSink copies those into the sink and switches to it in the same locked step,
 * so no line is lost or stored twice between them.
 */
package log;

import android.util.Log;

import java.util.List;

/**
 * The app's log. Each line goes to logcat and to the buffer: in memory at first, then to the
 * sink that the application sets at start, which keeps it across runs.
 */
public final class AppLog {

    private static final MemoryLogBuffer memory = new MemoryLogBuffer(500);
    /**
     * Always the memory buffer or the sink, and only swapped under the class lock.
     */
    private static LogBuffer buffer = memory;

    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        LogEntry entry = new LogEntry(System.currentTimeMillis(), tag, msg);
        // The same lock as setSink, so no entry can land in the memory buffer after it was
        // emptied.
        synchronized (AppLog.class) {
            buffer.add(entry);
        }
    }

    /**
     * Lines logged before this call move into the sink.
     */
    public static void setSink(FileLogSink sink) {
        synchronized (AppLog.class) {
            List<LogEntry> earlier = memory.takeAll();
            for (LogEntry entry : earlier) {
                sink.add(entry);
            }
            buffer = sink;
        }
    }

    public static LogBuffer getBuffer() {
        synchronized (AppLog.class) {
            return buffer;
        }
    }
}
