/*
 * Immutable value with the time in epoch milliseconds (AppLog takes it from
 * System.currentTimeMillis), the tag and the message, all set once in the constructor.
 */
package log;

/**
 * One line of the app log: when it was written, its tag and its text.
 */
public class LogEntry {

    private final long time;
    private final String tag;
    private final String message;

    public LogEntry(long time, String tag, String message) {
        this.time = time;
        this.tag = tag;
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
