/*
 * Bounded in-memory LogBuffer. add appends and then drops the oldest entries beyond maxEntries.
 * read filters by tag and keeps a sliding window of the newest max matches. takeAll empties the
 * buffer for AppLog.setSink. All three lock the buffer.
 */
package log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the newest entries in memory until AppLog is given a sink.
 */
class MemoryLogBuffer extends LogBuffer {

    private final int maxEntries;
    private final LinkedList<LogEntry> entries = new LinkedList<>();

    MemoryLogBuffer(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    @Override
    synchronized void add(LogEntry entry) {
        entries.addLast(entry);
        // A loop rather than a single removal, so the bound holds even when maxEntries is 0.
        while (entries.size() > maxEntries) {
            entries.removeFirst();
        }
    }

    @Override
    synchronized List<LogEntry> read(String tag, int max) {
        LinkedList<LogEntry> result = new LinkedList<>();
        for (LogEntry entry : entries) {
            if (tag == null || tag.equals(entry.getTag())) {
                result.addLast(entry);
                // Dropping from the front as matches arrive leaves the last max in order: with max
                // 2 and matches a, b, c, the result is b, c. A max of 0 returns nothing.
                if (max >= 0 && result.size() > max) {
                    result.removeFirst();
                }
            }
        }
        return new ArrayList<>(result);
    }

    synchronized List<LogEntry> takeAll() {
        // The entries are copied before the clear, so the caller owns the returned list.
        List<LogEntry> all = new ArrayList<>(entries);
        entries.clear();
        return all;
    }
}
