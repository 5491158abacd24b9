/*
 * Checks that BatteryKey comes back equal after a Parcel round trip, with or without an owner id,
 * and that equal keys hash alike. The plain Application in @Config means the app class is not
 * created, so these tests need no server and no app state.
 */
package com.sollenia.batmon.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BatteryKeyTest {

    private static BatteryKey roundTrip(BatteryKey key) {
        Parcel parcel = Parcel.obtain();
        key.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is moved back to 0 before
        // reading. recycle is safe once the copy is built.
        parcel.setDataPosition(0);
        BatteryKey copy = BatteryKey.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelRoundTripKeepsOwnerAndDevice() {
        BatteryKey copy = roundTrip(new BatteryKey(42L, "dev-1"));
        assertEquals(new BatteryKey(42L, "dev-1"), copy);
        assertEquals(42L, copy.getOwnerId());

        BatteryKey noOwner = roundTrip(new BatteryKey(null, "dev-2"));
        assertFalse(noOwner.hasOwnerId());
        // A key with no owner prints null in the owner's place before the colon.
        assertEquals("null:dev-2", noOwner.toString());
        assertFalse(noOwner.equals(new BatteryKey(1L, "dev-2")));

        // equal keys hash alike, so a set finds them
        assertTrue(new HashSet<>(Arrays.asList(new BatteryKey(42L, "dev-1"), new BatteryKey(null, "dev-2"))).containsAll(Arrays.asList(copy, noOwner)));
    }
}
