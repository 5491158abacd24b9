/*
 * Turns a battery snapshot into text made of chained call fragments. The history items are walked
 * from index maxIndex down to 0. Each item writes a plug call only when its plug state differs
 * from the previous one written, then a level call, then a push call that carries the offset gap
 * to the item below it. The snapshot's current plug state and level end the chain. appendPlugType
 * maps each plug code to its text.
 */
package app.errorreport;

import android.os.BatteryManager;

import app.battery.BatteryHistoryItem;
import app.battery.BatterySnapshot;

import java.io.IOException;

/**
 * Writes the battery history and the current battery state as a chain of
 * .plugged()/.unplugged(), .level() and .push() calls.
 */
public class BatteryStatusWriter {
    public static void writeBatteryState(Appendable out, BatterySnapshot snapshot, int maxItems) {
        BatteryHistoryItem items[] = snapshot.getHistory().getItems();
        try {
            Integer lastPlugType = null;
            // Caps output at maxItems entries, e.g. 10 items with maxItems 4 gives index 3. An
            // empty history or maxItems of 0 gives -1 and skips the loop.
            int maxIndex = Math.min(items.length - 1, maxItems - 1);
            for (int i = maxIndex; i >= 0; i--) {
                BatteryHistoryItem item = items[i];

                // plug
                int plugType = item.getPlugged();
                // A null lastPlugType forces the first item to write its plug state.
                if (lastPlugType == null || plugType != lastPlugType) {
                    appendPlugType(out, plugType);
                    lastPlugType = plugType;
                }

                // level
                out.append("\n.level(").append(String.valueOf(item.getLevel())).append(")");

                // push
                int prevItemTime = i > 0 ? items[i - 1].getOffset() : 0;
                // Offsets at index 1 of 500 and index 0 of 200 push 300 for item 1. Item 0 pushes
                // its raw offset.
                out.append(".push(").append(String.valueOf(item.getOffset() - prevItemTime)).append(")");
            }

            // plug
            if (lastPlugType == null || snapshot.getPlugged() != lastPlugType) {
                // Written when no item was output or the plug state changed since the last item.
                appendPlugType(out, snapshot.getPlugged());
            }

            // level
            out.append("\n.level(").append(String.valueOf(snapshot.getLevel())).append(")");
        } catch (IOException io) {
            // Turns the Appendable's checked IOException into an unchecked one, so callers need no
            // throws clause.
            throw new RuntimeException(io);
        }
    }

    private static void appendPlugType(Appendable out, int plugType) throws IOException {
        String append;
        switch (plugType) {
            case 0:
                append = "\n.unplugged()";
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                append = "\n.plugged(BatteryManager.BATTERY_PLUGGED_AC)";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                append = "\n.plugged(BatteryManager.BATTERY_PLUGGED_USB)";
                break;
            default:
                // Unlisted codes are written as numbers, e.g. 4 becomes "\n.plugged(4)".
                out = out.append("\n.plugged(").append(String.valueOf(plugType));
                append = ")";
                break;
        }

        out.append(append);
    }
}
