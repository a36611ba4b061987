/*
 * Names the Type codes 0 to 4, either one code at a time through toString or as a set of bits
 * through dumpBitfield, with the same hex fallback for values that no constant covers.
 */
package vendor.minrray.hardware.mrservice.V1_0;

import java.util.ArrayList;

public final class Type {
    public static final int TYPE_ETH = 3;
    public static final int TYPE_EXTCON = 1;
    public static final int TYPE_MMC = 4;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_USB = 2;

    /**
     * Codes 0 to 4 return their names, and any other value, such as 5, returns "0x5".
     */
    public static final String toString(int i) {
        if (i == 0) {
            return "TYPE_NORMAL";
        }
        if (i == 1) {
            return "TYPE_EXTCON";
        }
        if (i == 2) {
            return "TYPE_USB";
        }
        if (i == 3) {
            return "TYPE_ETH";
        }
        if (i == 4) {
            return "TYPE_MMC";
        }
        return "0x" + Integer.toHexString(i);
    }

    /**
     * The result always starts with TYPE_NORMAL. TYPE_ETH (3) is listed whenever bits 1 and 2 are
     * both set, so i = 3 yields "TYPE_NORMAL | TYPE_EXTCON | TYPE_USB | TYPE_ETH".
     */
    public static final String dumpBitfield(int i) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("TYPE_NORMAL");
        int flipped = 0;
        if ((i & 1) == 1) {
            arrayList.add("TYPE_EXTCON");
            flipped = 0 | 1;
        }
        if ((i & 2) == 2) {
            arrayList.add("TYPE_USB");
            flipped |= 2;
        }
        if ((i & 3) == 3) {
            arrayList.add("TYPE_ETH");
            flipped |= 3;
        }
        if ((i & 4) == 4) {
            arrayList.add("TYPE_MMC");
            flipped |= 4;
        }
        if (i != flipped) {
            arrayList.add("0x" + Integer.toHexString(~flipped & i));
        }
        return String.join(" | ", arrayList);
    }
}
