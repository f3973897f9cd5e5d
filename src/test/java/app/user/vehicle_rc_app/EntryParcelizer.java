/*
 * Reads and writes the nested Entry for VersionedParcel. read and write must use the same field
 * ids: 1 for count and 2 for label. read passes each field's current value as the default, so an
 * absent id leaves 0 or null.
 */
package app.user.vehicle_rc_app;

import androidx.versionedparcelable.VersionedParcel;
import androidx.versionedparcelable.VersionedParcelable;

/** The parcelizer that VersionedParcel looks up by name for the nested Entry of ParcelStreamTest. */
public final class EntryParcelizer {

    public static final class Entry implements VersionedParcelable {
        public int count;
        public String label;
    }

    public static Entry read(VersionedParcel parcel) {
        Entry entry = new Entry();
        entry.count = parcel.readInt(entry.count, 1);
        entry.label = parcel.readString(entry.label, 2);
        return entry;
    }

    public static void write(Entry entry, VersionedParcel parcel) {
        parcel.writeInt(entry.count, 1);
        parcel.writeString(entry.label, 2);
    }
}
