/*
 * Holds a battery history either as packed bytes or as an item array, and builds the other form
 * only when first asked for it. Each item packs into six big-endian bytes: a short offset, a byte
 * for plugged, a byte for level and a short temperature. getData and getItems lock the instance,
 * then convert and cache the missing form, so later calls return the same array. size counts items
 * from whichever form is present without converting.
 */
package app.battery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * BatteryHistory consists of items with 6 bytes each
 */
public class BatteryHistory {
    private byte[] data;
    private BatteryHistoryItem[] items;

    public BatteryHistory(byte[] data) {
        // Rejects a trailing partial item: 13 bytes fail, while 12 bytes hold two items.
        if (data.length % 6 != 0) {
            throw new RuntimeException("wrong length: " + data.length);
        }

        this.data = data;
    }

    public BatteryHistory(BatteryHistoryItem[] items) {
        this.items = items;
    }

    /**
     * Integer division by the six-byte item size, so 18 bytes give 3 items.
     */
    private static int countEntries(int length) {
        return length / 6;
    }

    /**
     * Rejects values that a byte cast would wrap, such as 200, which would be stored as -56.
     */
    private static void checkByteRange(int value, String field) {
        if (value > Byte.MAX_VALUE || value < Byte.MIN_VALUE) {
            throw new RuntimeException(field + " value is out of byte range: " + value);
        }
    }

    /**
     * Same guard for the two-byte fields, whose signed range is -32768 to 32767.
     */
    private static void checkShortRange(int value, String field) {
        if (value > Short.MAX_VALUE || value < Short.MIN_VALUE) {
            throw new RuntimeException(field + " value is out of short range: " + value);
        }
    }

    /**
     * Reads the fields in exactly the order serialize writes them; readShort and readByte are
     * signed, so they return what the range checks allowed.
     */
    private static BatteryHistoryItem[] deserialize(byte[] data) {
        DataInputStream dst = null;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(data);
            dst = new DataInputStream(is);

            int itemCount = countEntries(data.length);
            BatteryHistoryItem[] items = new BatteryHistoryItem[itemCount];

            for (int i = 0; i < itemCount; ++i) {
                items[i] = new BatteryHistoryItem(
                    dst.readShort(),
                    dst.readByte(),
                    dst.readByte(),
                    dst.readShort());
            }

            return items;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (dst != null) {
                try {
                    dst.close();
                } catch (IOException ignored) {

                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    private static byte[] serialize(BatteryHistoryItem[] data) {
        DataOutputStream dst = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            dst = new DataOutputStream(os);

            // Each field is range-checked before it is written, so a value that does not fit
            // throws and nothing is returned.
            for (BatteryHistoryItem item : data) {
                checkShortRange(item.getOffset(), "offset");
                dst.writeShort((short)item.getOffset());

                checkByteRange(item.getPlugged(), "plugged");
                // writeByte keeps only the low eight bits of its int argument, which the preceding
                // check makes lossless.
                dst.writeByte(item.getPlugged());

                checkByteRange(item.getLevel(), "level");
                dst.writeByte((byte)item.getLevel());

                checkShortRange(item.getTemperature(), "temp");
                dst.writeShort((short)item.getTemperature());
            }

            // Pushes any bytes buffered in the wrapper into the array stream before toByteArray
            // copies its contents.
            dst.flush();

            return os.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (dst != null) {
                try {
                    dst.close();
                } catch (IOException ignored) {

                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * Packs history instance to binary stream of bytes using it's serialization
     * form.
     * @return Binary stream of bytes
     */
    public byte[] getData() {
        // The lock stops two threads from converting at the same time and keeps the cached array
        // the same for every caller.
        synchronized (this) {
            if (data == null) {
                data = serialize(items);
            }

            return data;
        }
    }

    /**
     * Deserializes battery history items from stream of bytes and returns it as
     * an array of history items.
     * @return History items
     */
    public BatteryHistoryItem[] getItems() {
        // deserialize is called only when items is null, which means this instance was built from
        // bytes.
        synchronized (this) {
            if (items == null) {
                items = deserialize(data);
            }

            return items;
        }
    }

    public int size() {
        if (items != null) {
            return items.length;
        }

        return countEntries(data.length);
    }

    @Override
    public String toString() {
        return String.format("BatteryHist { size = %s }", size());
    }
}
