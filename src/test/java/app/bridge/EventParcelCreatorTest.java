/*
 * Writes a tagged-field parcel with fields out of numeric order and an extra field 9, then reads
 * it back through the creator. The creator must place each value by its field number rather than
 * by position, and step over the unknown field.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventParcelCreatorTest {

    @Test
    public void readsTaggedFieldsInAnyOrderAndSkipsUnknownOnes() {
        Bundle params = new Bundle();
        params.putInt("level", 15);
        Parcel parcel = Parcel.obtain();
        // The returned header position is what finishObjectHeader needs later to write the total
        // length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 5, 1234L);
        // Placed between known fields, so skipping it must leave the reader exactly at the next
        // field header.
        SafeParcelWriter.writeString(parcel, 9, "unknown field", false);
        SafeParcelWriter.writeString(parcel, 4, "app", false);
        SafeParcelWriter.writeParcelable(parcel, 3, new zzaa(params), 0, false);
        SafeParcelWriter.writeString(parcel, 2, "battery_low", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // Rewinds so the creator starts reading at the header.
        parcel.setDataPosition(0);

        zzad event = (zzad) new EventParcelCreator().createFromParcel(parcel);
        parcel.recycle();

        assertEquals("battery_low", event.name);
        assertEquals("app", event.origin);
        assertEquals(1234L, event.timestamp);
        assertEquals(15, event.params.bundle.getInt("level"));
    }
}
