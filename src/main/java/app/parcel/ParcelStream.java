package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Reads and writes fields as a header (total length, then key) followed by the value, so a reader
 * can skip fields by key.
 */
public class ParcelStream extends b.u.a {
    public final SparseIntArray offsets = new SparseIntArray();
    public final int start;
    public int currentKey = -1;
    public final int end;
    public final String prefix;
    public final Parcel parcel;
    public int nextPosition = 0;
    public int pendingKey = -1;

    // Writes the length of the field that was opened last into its header.
    @Override
    public void a() {
        int i = this.pendingKey;
        // pendingKey stays -1 until p has opened a field, so nothing is patched before the first
        // header exists.
        if (i >= 0) {
            int keyOffset = this.offsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(keyOffset);
            // The length counts from the header start and includes its 8 bytes: header at 100,
            // data ends at 120, stored length 20.
            this.parcel.writeInt(dataPosition - keyOffset);
            // Restores the write position so later writes continue after this field instead of
            // over it.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public b.u.a b() {
        Parcel parcel = this.parcel;
        // The child starts here and ends at the current field's end, or at the parent's end if no
        // header has been read. The prefix grows by two spaces per level, and the caches are
        // shared.
        return new ParcelStream(parcel, parcel.dataPosition(), this.nextPosition == this.start ? this.end : this.nextPosition, this.prefix + "  ", this.a_4, this.b, this.c);
    }

    @Override
    public boolean f() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int readInt = this.parcel.readInt();
        // -1 marks a null array, matching what r writes.
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips forward through the field headers until the given key is found or passed.
    @Override
    public boolean i(int i) {
        while (true) {
            int position = this.nextPosition;
            // Past the end no more headers exist, so only the last key read can match.
            if (position >= this.end) {
                return this.currentKey == i;
            }
            int key = this.currentKey;
            if (key == i) {
                return true;
            }
            // Keys compare as decimal text, not numerically: "10" sorts before "9". The search
            // stops once the current key's text sorts after the requested one.
            if (String.valueOf(key).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(position);
            int readInt = this.parcel.readInt();
            // After the length and key reads, the data position sits at this field's value, ready
            // for the next read.
            this.currentKey = this.parcel.readInt();
            // The stored length includes the header, so nextPosition now points at the following
            // header.
            this.nextPosition += readInt;
        }
    }

    @Override
    public int j() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        return this.parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String n() {
        return this.parcel.readString();
    }

    @Override
    public void p(int i) {
        // Closes the previous field first so its header gets its length.
        a();
        this.pendingKey = i;
        this.offsets.put(i, this.parcel.dataPosition());
        // Placeholder length, overwritten by a() when the field closes.
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override
    public void q(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void r(byte[] bytes) {
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void s(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void t(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void u(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String value) {
        this.parcel.writeString(value);
    }

    public ParcelStream(Parcel parcel) {
        // The root stream spans from the current position to the end of the data, with an empty
        // prefix and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new b.e.a<String, Method>(), new b.e.a<String, Method>(), new b.e.a<String, Class>());
    }

    public ParcelStream(Parcel parcel, int start, int end, String prefix, b.e.a<String, Method> firstMethodCache, b.e.a<String, Method> secondMethodCache, b.e.a<String, Class> classCache) {
        super(firstMethodCache, secondMethodCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.nextPosition = start;
        this.prefix = prefix;
    }
}
