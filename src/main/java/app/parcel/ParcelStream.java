/*
 * Reads and writes VersionedParcel data on an Android Parcel, putting a header of two ints before
 * each field's value: the field's total length and its id. On write, setOutputField closes the
 * previous field, records where the new header starts, and writes a zero length and the id;
 * closeField later patches the real length in. On read, readField hops from header to header
 * inside [start, end), using each stored length to find the next one. Values pass through Parcel
 * or TextUtils calls, and createSubParcel opens a nested stream over the same Parcel and caches.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelStream extends VersionedParcel {
    /**
     * Maps each opened field id to the offset of its header; closeField reads back only the entry
     * for pendingKey.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int start;
    /**
     * Holds the id from the last header readField read, or -1 before any. readField compares
     * against it first, so asking for the same id again succeeds without rereading.
     */
    public int currentKey = -1;
    public final int end;
    public final String prefix;
    public final Parcel parcel;
    /**
     * Offset of the next unread header; it starts at start and grows by each field's length.
     */
    public int nextPosition = 0;
    public int pendingKey = -1;

    // Writes the length of the field that was opened last into its header.
    @Override
    public void closeField() {
        int i = this.pendingKey;
        // pendingKey stays -1 until setOutputField has opened a field, so nothing is patched before the first
        // header exists.
        if (i >= 0) {
            int keyOffset = this.offsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(keyOffset);
            // The length covers header and data: a header at 100 followed by 8 bytes of data ends
            // at 116 and stores 16, which is exactly the step readField adds to reach the next
            // header.
            this.parcel.writeInt(dataPosition - keyOffset);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        // The child starts at the current read position. Its end is the end of the field readField
        // last stepped over, or the parent's end when no header has been read yet.
        return new ParcelStream(parcel, parcel.dataPosition(), this.nextPosition == this.start ? this.end : this.nextPosition, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int readInt = this.parcel.readInt();
        // -1 marks a null array, matching what writeByteArray writes.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips forward through the field headers until the given key is found or passed.
    @Override
    public boolean readField(int i) {
        while (true) {
            int position = this.nextPosition;
            if (position >= this.end) {
                // The last header read may be the requested one even when its field ends at the
                // boundary, so reaching the end returns the comparison instead of plain false.
                return this.currentKey == i;
            }
            int key = this.currentKey;
            if (key == i) {
                return true;
            }
            // Fields are written in ascending id order, so the search stops once the current key is
            // past the requested one.
            if (key > i) {
                return false;
            }
            // Reading the header leaves the Parcel at this field's data, so a match on the next
            // pass can read its value straight away.
            this.parcel.setDataPosition(position);
            int readInt = this.parcel.readInt();
            this.currentKey = this.parcel.readInt();
            this.nextPosition += readInt;
        }
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.parcel.readBundle(ParcelStream.class.getClassLoader());
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int i) {
        closeField();
        this.pendingKey = i;
        // The header offset is stored before the placeholder is written, so closeField can seek
        // back to it.
        this.offsets.put(i, this.parcel.dataPosition());
        // Placeholder length, overwritten by closeField() when the field closes.
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // This count is an extra prefix that lets readByteArray size the array and tell null
            // apart; Parcel.writeByteArray adds its own length, which Parcel.readByteArray(byte[])
            // checks.
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            // Only the slice's length is recorded, so the reader gets an array of exactly length
            // bytes.
            this.parcel.writeInt(length);
            this.parcel.writeByteArray(bytes, offset, length);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void writeLong(long value) {
        this.parcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        this.parcel.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iInterface) {
        this.parcel.writeStrongInterface(iInterface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.parcel.writeBundle(bundle);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    public ParcelStream(Parcel parcel) {
        // A top-level stream spans from the current position to the end of the Parcel's data, with
        // fresh method and class caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelStream(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> firstMethodCache, ArrayMap<String, Method> secondMethodCache, ArrayMap<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.nextPosition = start;
        this.prefix = prefix;
    }
}
