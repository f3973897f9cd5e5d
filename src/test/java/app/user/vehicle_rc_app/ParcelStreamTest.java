/*
 * Round-trip tests for ParcelStream. One instance writes numbered fields into an Android Parcel,
 * the parcel is rewound, and a second instance reads the fields back through VersionedParcel's
 * read calls with default values. Each test calls closeField after its last write and
 * setDataPosition(0) before reading.
 */
package app.user.vehicle_rc_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import app.parcel.ParcelStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: ParcelStream used through VersionedParcel's public calls. */
@RunWith(RobolectricTestRunner.class)
public class ParcelStreamTest {

    @Test
    public void fieldsComeBackUnderTheirIdsAndMissingIdsGiveTheDefault() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        Bundle bundle = new Bundle();
        bundle.putString("plate", "MH12AB1234");
        // Ids rise with gaps: 1 to 5, then 9, 10, 12 and 20. Reading ids 6, 11 and 21 checks that
        // a skipped or absent id gives the caller's default without disturbing later fields.
        out.writeInt(7, 1);
        out.writeString("Ravi", 2);
        out.writeBoolean(true, 3);
        // 1L << 40 is 1099511627776, beyond int range, so a long cut down to an int would fail the
        // check.
        out.writeLong(1L << 40, 4);
        out.writeByteArray(new byte[]{1, 2, 3}, 5);
        out.writeDouble(2.5, 9);
        out.writeFloat(1.5f, 10);
        out.writeBundle(bundle, 12);
        out.writeCharSequence("Pune", 20);
        out.closeField();
        parcel.setDataPosition(0);

        ParcelStream in = new ParcelStream(parcel);
        assertEquals(7, in.readInt(0, 1));
        assertEquals("Ravi", in.readString(null, 2));
        assertTrue(in.readBoolean(false, 3));
        assertEquals(1L << 40, in.readLong(0, 4));
        assertArrayEquals(new byte[]{1, 2, 3}, in.readByteArray(null, 5));
        // Id 6 was never written, so the given default of -1 comes back.
        assertEquals(-1, in.readInt(-1, 6));
        assertEquals(2.5, in.readDouble(0, 9), 0);
        assertEquals(1.5f, in.readFloat(0, 10), 0);
        // Id 11 lies between written ids 10 and 12; the null default must come back, and id 12
        // must still read correctly afterwards.
        assertNull(in.readString(null, 11));
        assertEquals("MH12AB1234", in.readBundle(null, 12).getString("plate"));
        assertEquals("Pune", in.readCharSequence(null, 20).toString());
        // Id 21 is past the last field, so the default 42 is returned.
        assertEquals(42, in.readInt(42, 21));
        parcel.recycle();
    }

    @Test
    public void nestedParcelableReadsBackInsideItsField() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        EntryParcelizer.Entry entry = new EntryParcelizer.Entry();
        entry.count = 3;
        entry.label = "history";
        // The nested entry sits between two plain fields, ids 1 and 3; reading "after" under id 3
        // shows the nested read stopped at the end of its own field.
        out.writeInt(1, 1);
        out.writeVersionedParcelable(entry, 2);
        out.writeString("after", 3);
        out.closeField();
        parcel.setDataPosition(0);

        ParcelStream in = new ParcelStream(parcel);
        assertEquals(1, in.readInt(0, 1));
        EntryParcelizer.Entry back = in.readVersionedParcelable(null, 2);
        assertEquals(3, back.count);
        assertEquals("history", back.label);
        assertEquals("after", in.readString(null, 3));
        parcel.recycle();
    }
}
