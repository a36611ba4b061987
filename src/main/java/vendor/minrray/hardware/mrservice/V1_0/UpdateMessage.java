/*
 * Holds an update flag and a version string and moves them through an HwParcel as a 24-byte
 * struct: the int32 sits at offset 0 and the string at offset 8. The single-object and vector
 * methods all delegate to readEmbeddedFromParcel and writeEmbeddedToBlob, which fix those offsets,
 * so a layout change has to be made in both. Reads must follow the order the writer used, the
 * struct buffer first and then each embedded buffer.
 */
package vendor.minrray.hardware.mrservice.V1_0;

import android.os.HidlSupport;
import android.os.HwBlob;
import android.os.HwParcel;

import java.util.ArrayList;
import java.util.Objects;

public final class UpdateMessage {
    public int isUpdate = 0;
    public String ver = new String();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != UpdateMessage.class) {
            return false;
        }
        UpdateMessage updateMessage = (UpdateMessage) obj;
        if (this.isUpdate != updateMessage.isUpdate || !HidlSupport.deepEquals(this.ver, updateMessage.ver)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Objects.hash(HidlSupport.deepHashCode(Integer.valueOf(this.isUpdate)), HidlSupport.deepHashCode(this.ver));
    }

    public final String toString() {
        return "{.isUpdate = " + this.isUpdate + ", .ver = " + this.ver + "}";
    }

    public final void readFromParcel(HwParcel hwParcel) {
        readEmbeddedFromParcel(hwParcel, hwParcel.readBuffer(24), 0);
    }

    public static final ArrayList<UpdateMessage> readVectorFromParcel(HwParcel hwParcel) {
        ArrayList<UpdateMessage> arrayList = new ArrayList<>();
        // The 16-byte vector header carries the element count at offset 8. The elements sit in a
        // separate embedded buffer of count times 24 bytes, so three messages need 72 bytes.
        HwBlob readBuffer = hwParcel.readBuffer(16);
        int int32 = readBuffer.getInt32(8);
        HwBlob readEmbeddedBuffer = hwParcel.readEmbeddedBuffer(((long) int32) * 24, readBuffer.handle(), 0, true);
        arrayList.clear();
        for (int i = 0; i < int32; i++) {
            UpdateMessage updateMessage = new UpdateMessage();
            updateMessage.readEmbeddedFromParcel(hwParcel, readEmbeddedBuffer, ((long) i) * 24);
            arrayList.add(updateMessage);
        }
        return arrayList;
    }

    public final void readEmbeddedFromParcel(HwParcel hwParcel, HwBlob hwBlob, long offset) {
        this.isUpdate = hwBlob.getInt32(0 + offset);
        long verOffset = 8 + offset;
        this.ver = hwBlob.getString(verOffset);
        // The string's bytes live in their own embedded buffer, sized as its byte length plus one
        // for the terminating byte, so "1.2" takes 4. Reading that buffer here keeps the parcel in
        // step with the order the writer emitted.
        hwParcel.readEmbeddedBuffer(((long) (this.ver.getBytes().length + 1)) + 0, hwBlob.handle(), verOffset + 0, false);
    }

    public final void writeToParcel(HwParcel hwParcel) {
        HwBlob hwBlob = new HwBlob(24);
        writeEmbeddedToBlob(hwBlob, 0);
        hwParcel.writeBuffer(hwBlob);
    }

    public static final void writeVectorToParcel(HwParcel hwParcel, ArrayList<UpdateMessage> arrayList) {
        HwBlob hwBlob = new HwBlob(16);
        int size = arrayList.size();
        hwBlob.putInt32(8, size);
        // Offset 12 holds a boolean written as false, and the element data is attached at offset 0
        // through putBlob below.
        hwBlob.putBool(12, false);
        // Each element is written at i times 24 into one child blob, the same stride
        // readVectorFromParcel uses to read them back.
        HwBlob childBlob = new HwBlob(size * 24);
        for (int i = 0; i < size; i++) {
            arrayList.get(i).writeEmbeddedToBlob(childBlob, ((long) i) * 24);
        }
        hwBlob.putBlob(0, childBlob);
        hwParcel.writeBuffer(hwBlob);
    }

    public final void writeEmbeddedToBlob(HwBlob hwBlob, long offset) {
        hwBlob.putInt32(0 + offset, this.isUpdate);
        hwBlob.putString(8 + offset, this.ver);
    }
}
