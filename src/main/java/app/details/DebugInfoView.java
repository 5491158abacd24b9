/*
 * A text view that renders a battery snapshot's debug data as HTML: time since the update, a table
 * of recent history rows, the battery key, rate and delta with their debug strings, and the raw
 * data. showBatteryInfo builds one HTML string and sets it through Html.fromHtml, so line breaks
 * are written as br tags.
 */
package app.details;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

import app.battery.BatteryHistoryItem;
import app.battery.BatterySnapshot;
import util.DateFormatting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugInfoView extends AppCompatTextView {
    /**
     * Formats sample times as month-day and 24-hour time using English locale rules.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
    /**
     * The first row is the snapshot itself at offset 0 in white; at most 40 history items follow,
     * and any remainder is summarized by count.
     */
    private void appendHistory(StringBuilder sb, BatterySnapshot battery) {
        BatteryHistoryItem[] history = battery.getHistory().getItems();
        sb.append("<font color=\"#ffffff\">");
        sb.append(formatRow(battery.getTimestamp(), 0, 0,
                battery.getLevel(), battery.getTemperature(), battery.getPlugged())
        );
        sb.append("</font>");

        int lastMinute = 0;
        for (int index=0; index<history.length && index<40; index++) {
            BatteryHistoryItem item = history[index];
            sb.append(formatRow(battery.getTimestamp(), item.getOffset(), lastMinute,
                    item.getLevel(), item.getTemperature(), item.getPlugged())
            );
            // Each row shows its offset and the gap from the previous row, so offsets 5 then 12
            // print as 12 (+7).
            lastMinute = item.getOffset();
        }
        if (history.length > 40) {
            // With 45 items this appends "...5 more".
            sb.append("\t...").append(history.length - 40).append(" more<br>");
        }

    }

    private String formatRow(long sampleTime, int minutes, int prevMinutes, int level, int temp, int plugged) {
        return String.format("%s\t\t%s (+%s)\t\t%s%%\t\t%s\u2103\t\t%s<br>",
                timeFormat.format(new Date(sampleTime - minutes*60*1000L)), minutes, minutes - prevMinutes,
                level, BatterySnapshot.formatTemperature(temp), BatterySnapshot.describePlugged(plugged));
    }

    private String rawDataText(BatterySnapshot battery) {
        if (battery.getRawData() == null) {
            // The angle brackets are escaped so the HTML shows a literal null marker instead of a
            // tag.
            return "\t&lt;null&gt;";
        }

        // CRLF is replaced before LF so a Windows line ending becomes one break without a stray
        // carriage return.
        return "\t" + battery.getRawData()
                .replace("\r\n", "<br>\t")
                .replace("\n", "<br>\t");
    }

    public DebugInfoView(Context context) {
        super(context);
        // Converts 10 dp to pixels; at density 2.0 the padding is 20 px on each side.
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void showBatteryInfo(BatterySnapshot battery) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("Updated %s ago<br><br>", DateFormatting.formatDuration(
                System.currentTimeMillis() - battery.getTimestamp())));
        appendHistory(sb, battery);
        sb.append(String.format("<br>%s<br>", battery.getBatteryKey()));
        sb.append(String.format("<br><b>Level change (%%/min):</b> %s<br>%s<br>",
                battery.getRate(), battery.debugLevels));
        sb.append(String.format("<b>Last charge time (min):</b> %s<br>%s<br>",
                battery.getDelta(), battery.debugO2));
        sb.append("<br><b>Raw data:</b><br>");
        sb.append(rawDataText(battery));

        //noinspection deprecation
        super.setText(Html.fromHtml(sb.toString()));
    }
}
