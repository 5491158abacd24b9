/*
 * Abstract store behind AppLog: subclasses implement add and read, and writeTo builds on read to
 * print formatted lines to any Appendable. Since read returns entries oldest first, writeTo
 * reverses them only when newest first is asked for.
 */
package log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Where AppLog keeps its entries. writeTo prints them, oldest first unless asked otherwise.
 */
public abstract class LogBuffer {

    abstract void add(LogEntry entry);

    /**
     * Returns the newest max entries with the tag (all tags when tag is null; all entries when
     * max is negative), oldest first.
     */
    abstract List<LogEntry> read(String tag, int max);

    /**
     * Writes one formatted line per entry. tag limits the lines to one tag (null: every tag), max
     * to the newest max entries (-1: all), and newestFirst reverses the order.
     */
    public void writeTo(Appendable out, LogFormat format, String tag, int max, boolean newestFirst) throws IOException {
        // Both subclasses return a new list from read, so reversing it in place leaves the stored
        // entries as they are.
        List<LogEntry> entries = read(tag, max);
        if (newestFirst) {
            Collections.reverse(entries);
        }
        for (LogEntry entry : entries) {
            out.append(format.format(entry)).append('\n');
        }
    }
}
