/*
 * Formats LogEntry values as text lines for LogBuffer.writeTo. The time goes through a
 * SimpleDateFormat with English names, then come the tag and message. Replacements are plain
 * string substitutions over the whole line, applied in the order they were added, and the cut to
 * maxLength comes after them.
 */
package log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a log entry into one line: "date tag: message", with the replacements applied and the
 * line cut to the maximum length when one is set.
 */
public class LogFormat {

    private final SimpleDateFormat dateFormat;
    /**
     * LinkedHashMap keeps insertion order, so a later replacement can match the output of an
     * earlier one. Adding the same text again keeps its place but changes its replacement.
     */
    private final Map<String, String> replacements = new LinkedHashMap<>();
    private int maxLength = -1;

    public LogFormat(String datePattern) {
        dateFormat = new SimpleDateFormat(datePattern, Locale.ENGLISH);
    }

    /**
     * A negative length means no limit.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void addReplacement(String text, String replacement) {
        replacements.put(text, replacement);
    }

    public String format(LogEntry entry) {
        // Replacements run over the whole line, so they can also change text in the date and the
        // tag.
        String line = dateFormat.format(new Date(entry.getTime())) + " " + entry.getTag() + ": " + entry.getMessage();
        for (Map.Entry<String, String> r : replacements.entrySet()) {
            line = line.replace(r.getKey(), r.getValue());
        }
        if (maxLength >= 0 && line.length() > maxLength) {
            // For a maxLength of 10, a 25-character line keeps its first 10 characters.
            line = line.substring(0, maxLength);
        }
        return line;
    }
}
